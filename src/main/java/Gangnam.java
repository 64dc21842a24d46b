import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * This class extends MIDlet and acts as the main class of the application.
 */
public class Gangnam extends MIDlet {
	public static Gangnam instance;
	private GameSettings gameCanvas;
	private Display display;
	private Thread secondThread;

	/**
	 * Stores the running instance and creates the game canvas.
	 */
	public Gangnam(){
		try{
			//Sets the instance variable to the class for use by the
			//destroyApp method
			instance = this;

			//creates a new instance of the game canvas
			gameCanvas = new GameSettings();
		}
		catch(Exception e){ System.out.println(e); }
	}
	
	/**
	 * Sets up the display and launches the game canvas.
	 */
	public void startApp() {
		try{
			// sets up the display
			this.display = Display.getDisplay(this);
			
			// launches the game cavas, once: a resumed MIDlet keeps its loop
			if (secondThread == null) {
				secondThread = new Thread(this.gameCanvas);
				secondThread.start();
			}
			this.display.setCurrent(this.gameCanvas);	
			
		}	
		catch(Exception ex) {
			System.out.println(ex);
		}		
	}
	
	/**
	 * Unused method
	 */
	public void pauseApp() {
		
	}
		
	/**
	 * Kills the application.
	 */
	public void destroyApp(boolean unconditional) {		
		System.gc();
		
		// clears the current displayable and notifies the platform
		// that the application has been destroyed
		Display.getDisplay(instance).setCurrent(null);
		notifyDestroyed();	
		
	}	

	
}
