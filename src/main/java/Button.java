import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Defines and implements a button to be used in all menus.
 */
final class Button {
	//font, string, and images used by button
	private FontRenderer font = null;
	private Image image = null;
	private Image pressedImage = null;
	private String text = "";
	
	//determines if button is hidden or not
	private boolean hidden = false;
	
	//public state of the button, accessible by the game
	public boolean pressed = false;
	public boolean triggered = false;
	
	//position of the button
	public int x;
	public int y;
	
	//size of the button
	public int width;
	public int height;

	//creates a new transparent full-screen button that can be used to capture
	//touch events
	public Button(int x, int y, int width, int height) {
		this.x = 0;
		this.y = 0;
		this.width = 240;
		this.height = 320;
	}
	
	//creates a new text button sized exactly to its text
	public Button(String text, int x, int y, byte dummy) {
		//sets the font
		this.font = GameSettings.font;
		
		//sets the text, position, and size
		this.text = text;		
		this.x = x;
		this.y = y;
		this.width = font.measureWidth(text);
		this.height = 20;
	}
	
	//creates a new text button with extra width around its text
	public Button(String text, int x, int y) {
		//sets the font
		this.font = GameSettings.font;		
		
		//sets the text, position, and size
		this.text = text;
		this.x = x;
		this.y = y;		
		this.width = font.measureWidth(text) + 10;
		this.height = 20;		
	}

	//creates a new image button
	public Button(Image image, Image pressedImage, int x, int y) {
		this.font = GameSettings.font;
		try {
			//sets the images (non pressed and pressed)
			this.image = image;
			this.pressedImage = pressedImage;
			
			//sets the position
			this.x = x;
			this.y = y;			
			
			//sets the size
			this.width = this.image.getWidth();
			this.height = this.image.getHeight();
		}
		catch(Exception ex) {}		
	}	
	
	//sets the text value
	public final void setText(String text) { this.text = text; }	
	
	//gets the text value
	public final String getText() { return this.text; }
	
	//triggers the event/click captured event
	public final boolean consumeTrigger() {
		//if event is triggered (clicked)
		if(this.triggered) {
			//sets the triggered state to false after the action
			//has been performed (unbounces the event)
			this.triggered = false;
		
			//if sound is enabled and the sound button has not been
			//pressed, play a UI sound
			if(GameSettings.soundOn && this.getText() != "Sound: On") {
				//makes the button give off a sound
				GameSettings.playSound(9);
			}
			
			return true;
		}
		
		//otherwise 
		return false;
	}
	
	public final void paint(Graphics g) {
		//if any image is set
		if(this.image != null || this.pressedImage != null) {
			//sets the clip to the image size
			g.setClip(this.x, this.y, this.width, this.height);
	
			//draws the button
			g.drawImage(this.pressedImage == null ?
				//if the pressed image is not set, the normal image
				this.image :	
					//otherwise depends on whether the button is pressed
					(this.pressed ? 
						//the pressed button image
						pressedImage :
						//otherwise the normal displayed image of the button
						image), this.x, this.y, 0);
		}
		
		//draw the text in the center and pushed down if pressed
		if(this.text != "") {	
			//if an image is used, centers the text vertically and pushes it
			//down by 2 pixels when pressed
			if(this.pressedImage != null || this.image != null) {
				this.font.drawString(g, this.text, this.x + (this.width>>1), this.y + ((this.height-16)>>1) + (this.pressed ? 2:0), Graphics.HCENTER);
			}
			//otherwise pushes the text down by a pixel when pressed
			else {
				this.font.drawString(g, this.text, this.x + (this.width>>1), this.y + (this.pressed ? 1:0), Graphics.HCENTER);
			}
		}		
	}
}
