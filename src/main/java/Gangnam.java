import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * This class extends MIDlet and acts as the main class of the application.
 */
public class Gangnam extends MIDlet {
	public static Gangnam instance;
	private GameSettings gameCanvas;
	private Display display;
	private Thread gameThread;

	/**
	 * Stores the running instance and creates the game canvas.
	 */
	public Gangnam(){
		try{
			//Sets the instance variable to the class for use by the
			//game and destroyApp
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
			
			// launches the game canvas, once: a resumed MIDlet keeps its loop
			if (gameThread == null) {
				gameThread = new Thread(this.gameCanvas);
				gameThread.start();
			}
			this.display.setCurrent(this.gameCanvas);	
			
		}	
		catch(Exception ex) {
			System.out.println(ex);
		}		
	}
	
	/**
	 * Does nothing: the canvas pauses the game itself in hideNotify.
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
