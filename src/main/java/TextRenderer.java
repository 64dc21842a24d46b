/*
 * Draws strings from a bitmap font sheet by clipping the graphics context to one glyph at a time
 * and drawing the whole sheet shifted so that glyph lands at the pen position. drawText and
 * drawMultiline save the caller's clip in the four clip fields, draw characters left to right
 * through drawChar, then restore that clip; drawTextLine relies on drawMultiline having saved it.
 * measureText sums the same widths drawChar advances by, which alignment subtracts from x.
 * charToIndex picks a glyphRects row, whose columns 1 to 4 serve as sheet x, sheet y, width and
 * height.
 */
import javax.microedition.lcdui.Graphics;

class TextRenderer
{
    /**
     * The field is static, so every new TextRenderer replaces the sheet used by all instances.
     */
    private static SmallFontSheet fontAtlas;
    /**
     * This is the caller's clip, saved at the start of each drawText or drawMultiline call.
     * drawChar intersects glyph clips with it, and all zeros means no intersection is done.
     */
    private int clipX = 0;
    private int clipY = 0;
    private int clipWidth = 0;
    private int clipHeight = 0;
    public TextRenderer()
    {
        fontAtlas = new SmallFontSheet();
    }
    
    // Lines are aligned by flags as in drawText.
    public final int drawMultiline(Graphics graphics, String text, int x, int y, int lineHeight, int flags)
    {
        // The clip is saved once for all lines and restored only after the last one.
        clipX = graphics.getClipX();
        clipY = graphics.getClipY();
        clipWidth = graphics.getClipWidth();
        clipHeight = graphics.getClipHeight();
        int startIndex = 0;
        int currentY = y;
        int newlineIndex = 0;
        int lineCount = 0;
        // Each pass draws up to the next newline; when none is left, the rest of the text is drawn
        // and the loop ends. For "a\nb" with lineHeight 10, "a" is drawn at y, "b" at y+10, and 10
        // is returned.
        while(newlineIndex != -1)
        {
            newlineIndex = text.indexOf('\n', startIndex);
            if(newlineIndex != -1)
            {
                // Only newlines are counted, so the result is lineHeight times the number of
                // newline characters. It is 0 for a single line or for empty text.
                lineCount++;
                drawTextLine(graphics, text.substring(startIndex, newlineIndex), x, currentY, flags);
            }
            else
            {
                drawTextLine(graphics, text.substring(startIndex), x, currentY, flags);
            }
            startIndex = newlineIndex + 1;
            currentY += lineHeight;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        return lineHeight * lineCount;
    }

    private void drawTextLine(Graphics graphics, String text, int x, int y, int flags)
    {
        // Only Graphics.RIGHT and Graphics.HCENTER move x, and RIGHT takes precedence. y is never
        // adjusted.
        if((flags & (Graphics.BOTTOM | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER)) != 0)
        {
            int width = measureText(text);
            if((flags & Graphics.RIGHT) != 0)
            {
                x -= width;
            }
            else if((flags & Graphics.HCENTER) != 0)
            {
                // Halving is integer division: a 31-pixel line starts 15 pixels left of x.
                x -= width / 2;
            }
        }
        for(int i = 0; i < text.length(); i++)
        {
            x += drawChar(graphics, text.charAt(i), x, y);
        }
    }

    public final void drawText(Graphics graphics, String text, int x, int y, int flags)
    {
        clipX = graphics.getClipX();
        clipY = graphics.getClipY();
        clipWidth = graphics.getClipWidth();
        clipHeight = graphics.getClipHeight();
        // Uses the same alignment rule as drawTextLine, but this method saves and restores the
        // clip itself.
        if((flags & (Graphics.BOTTOM | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER)) != 0)
        {
            int totalWidth = measureText(text);
            if((flags & Graphics.RIGHT) != 0)
            {
                x -= totalWidth;
            }
            else if((flags & Graphics.HCENTER) != 0)
                x -= totalWidth / 2;
        }
        for(int i = 0; i < text.length(); i++)
            x += drawChar(graphics, text.charAt(i), x, y);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final int measureText(String text)
    {
        int totalWidth = 0;
        for(int k = 0; k < text.length(); k++)
            totalWidth += SmallFontSheet.glyphRects[charToIndex(text.charAt(k))][3];
        return totalWidth;
    }

    private int drawChar(Graphics graphics, int ch, int x, int y)
    {
        int index = charToIndex(ch);
        // When the saved clip is all zeros, the glyph box becomes the clip with no intersection.
        if(clipX == 0 && clipY == 0 && clipWidth == 0 && clipHeight == 0)
        {
            graphics.setClip(x, y, SmallFontSheet.glyphRects[index][3], SmallFontSheet.glyphRects[index][4]);
        }
        else
        {
            // A glyph wholly outside the saved clip is skipped, but its width is still returned so
            // later characters keep their places.
            if(x + SmallFontSheet.glyphRects[index][3] < clipX || x > clipX + clipWidth || y + SmallFontSheet.glyphRects[index][4] < clipY || y > clipY + clipHeight)
                return SmallFontSheet.glyphRects[index][3];
            int clipStartX = Math.max(x, clipX);
            int clipStartY = Math.max(y, clipY);
            // Intersects the glyph box with the saved clip. For example, clipX 10, clipWidth 100,
            // x 5 and width 8 give min(105, 8) = 8, minus 5 for the part left of clipX, so only
            // pixels 10 to 12 show.
            int clippedWidth = Math.min(clipX + clipWidth - x, SmallFontSheet.glyphRects[index][3]);
            int clippedHeight = Math.min(clipY + clipHeight - y, SmallFontSheet.glyphRects[index][4]);
            if(x < clipX)
                clippedWidth -= clipX - x;
            if(y < clipY)
                clippedHeight -= clipY - y;
            graphics.setClip(clipStartX, clipStartY, clippedWidth, clippedHeight);
        }
        // The whole sheet is drawn shifted by the glyph's sheet position so the glyph sits at (x,
        // y), and the clip set above hides every other glyph. Anchor 0 is treated as TOP | LEFT.
        graphics.drawImage(fontAtlas.image, x - SmallFontSheet.glyphRects[index][1], y - SmallFontSheet.glyphRects[index][2], 0);
        return SmallFontSheet.glyphRects[index][3];
    }

    // Maps a character code to its glyph index in the font sheet.
    private static int charToIndex(int ch)
    {
        int index;
        // Lowercase letters take 0 to 25, digits 26 to 35 and uppercase 44 to 69. The listed
        // symbols fill 36 to 43 and 70 to 71.
        if(ch >= 'a' && ch <= 'z')
            index = ch - 'a';
        else if(ch >= 'A' && ch <= 'Z')
            index = (ch - 'A') + 44;
        else if(ch >= '0' && ch <= '9')
            index = (ch - '0') + 26;
        else
            switch(ch)
            {
                // A space maps to 38.
                case 32:
                    index = 38;
                    break;

                case 33:
                    index = 41;
                    break;

                case 44:
                    index = 42;
                    break;

                case 46:
                    index = 43;
                    break;

                case 58:
                    index = 40;
                    break;

                case 60:
                    index = 70;
                    break;

                case 62:
                    index = 71;
                    break;

                case 63:
                    index = 39;
                    break;

                case 64:
                    index = 36;
                    break;

                case 94:
                    index = 44;
                    break;

                case 169:
                    index = 37;
                    break;

                // Any unlisted character falls back to 39, the same glyph as '?'.
                default:
                    index = 39;
                    break;
            }
        return index;
    }
}
