/** A menu item drawn as an image, as text, or as both. */
final class MenuItem {
    // Fields
    private TextRenderer font = null;   // font used to draw the text
    private javax.microedition.lcdui.Image image = null;    // image: background image
    private javax.microedition.lcdui.Image selectedImage = null;    // image: selected background image
    private String text = "";       // text: string contents
    private boolean enabled = false;
    public boolean selected = false;  // state: is selected
    public boolean triggered = false;    // pending activation, consumed by consumeTrigger()
    public int posX, posY;
    public int width, height;

    /**
     * Constructor for a full-screen item; the parameters are ignored.
     * <p/>
     * @param x, y, w, h Unused
     */
    public MenuItem(int x, int y, int w, int h) {
        // The arguments are ignored. The item always spans 240x320 from 0,0 and has no image or
        // font.
        posX = 0; posY = 0;
        width = 240; height = 320;
    }

    /**
     * Constructor for a text item sized to its text.
     * <p/>
     * @param str The string contents of the menu item
     * @param x, y The position of the element on the game screen
     * @param style Unused
     */
    public MenuItem(String str, int x, int y, byte style) {
        font = GangnamCanvas.font;
        text = str;
        posX = x; posY = y;
        width = font.measureText(text);
        height = 20;
    }

    // Text item with 10 pixels of extra width
    public MenuItem(String str, int x, int y) {
        font = GangnamCanvas.font;
        text = str;
        posX = x; posY = y;
        // The extra 10 pixels are split around the centred text, 5 on each side.
        width = font.measureText(text) + 10;
        height = 20;
    }

    /**
     * Constructor with parameters.
     * <p/>
     * @param normal The image used when the menu item is not selected
     * @param selected The image used when the menu item is selected
     * @param x, y The position of the element on the game screen
     */
    public MenuItem(javax.microedition.lcdui.Image normal, javax.microedition.lcdui.Image selected, int x, int y) {
        // If normal is null, getWidth throws and the exception is swallowed. Position and both
        // images are already stored, but width and height stay 0.
        font = GangnamCanvas.font;
        try {
            image = normal;
            selectedImage = selected;
            posX = x; posY = y;
            width = image.getWidth();
            height = image.getHeight();
        } catch (Exception e) {
        }
    }

    /**
     * Sets a new text to the menu item.
     * <p/>
     * @param str The string used for the element
     */
    public final void setText(String str) {
        text = str;
    }

    /**
     * gets the element's text.
     * <p/>
     * @return The menu's string
     */
    public final String getText() {
        return text;
    }

    /**
     * Clears the pending flag and plays the click sound if sound is on.
     * <p/>
     * @return True if the flag was set, False otherwise
     */
    public final boolean consumeTrigger() {
        // This returns true once per pending activation, whether or not a sound plays.
        if (triggered) {
            triggered = false;
            // Play sound
            if (GangnamCanvas.soundOn && text != "Sound: On") {
                GangnamCanvas.playSound(9);
            }

            return true;
        }

        return false;
    }

    /**
     * Paints the menu item.
     * <p/>
     * @param g The graphics context
     */
    public final void paint(javax.microedition.lcdui.Graphics g) {
        // Determine active image and draw it if any
        if (selectedImage != null || image != null) {
            // The clip stays at this item's box after paint returns.
            g.setClip(posX, posY, width, height);
            // The selected image is used only when selected is true and one was given. Anchor 0
            // places the image by its top-left corner.
            g.drawImage(selectedImage == null ? image : ((selected) ? selectedImage : image), posX, posY, 0);
        }

        // If we have any text, draw it as needed
        if (text != "") {
            if (selectedImage != null || image != null) {
                // (height - 16) >> 1 centres a 16-pixel text line. A height of 40 puts the text 12
                // pixels down, plus 2 more when selected.
                font.drawText(g, text, posX + (width >> 1), posY + ((height - 16) >> 1) + ((selected) ? 2 : 0), javax.microedition.lcdui.Graphics.HCENTER);
            } else {
                // Text-only items draw from the top edge, 1 pixel lower when selected.
                font.drawText(g, text, posX + (width >> 1), posY + ((selected) ? 1 : 0), javax.microedition.lcdui.Graphics.HCENTER);
            }
        }
    }
}
