/*
 * Draws bitmap-font text by clipping the Graphics to one glyph cell at a time and drawing the
 * whole FontAtlas sheet shifted so that glyph sits under the clip. FontAtlas.frames rows give each
 * glyph's sheet position in columns 1 and 2 and its width and height in columns 3 and 4, and
 * charIndex picks the row. drawMultiline calls drawString per line, and drawString saves the
 * caller's clip first and restores it last.
 */
import javax.microedition.lcdui.Graphics;

final class FontRenderer {
  private static FontAtlas font;
  private int clipX = 0;
  private int clipY = 0;
  private int clipWidth = 0;
  private int clipHeight = 0;
  
  public FontRenderer() {
    font = new FontAtlas();
  }
  
  /**
   * Only RIGHT and HCENTER move x; BOTTOM or VCENTER trigger the width measurement but leave y
   * unchanged, so y is the top edge.
   */
  public final void drawString(Graphics g, String string, int x, int y, int anchor) {
    clipX = g.getClipX();
    clipY = g.getClipY();
    clipWidth = g.getClipWidth();
    clipHeight = g.getClipHeight();
    
    if ((anchor & (Graphics.BOTTOM | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER)) != 0) {
      int width = measureWidth(string);
      
      if ((anchor & Graphics.RIGHT) != 0) {
        x -= width;
      } else if ((anchor & Graphics.HCENTER) != 0) {
        x -= width / 2;
      }
    }
    
    for (int i = 0; i < string.length(); i++) {
      char ch = string.charAt(i);
      
      int index = charIndex(ch);
      
      // An all-zero saved clip is treated as no clip: each glyph just gets its own cell as the
      // clip.
      if (clipX == 0 && clipY == 0 && clipWidth == 0 && clipHeight == 0) {
        g.setClip(x, y, FontAtlas.frames[index][3], FontAtlas.frames[index][4]);
        g.drawImage(FontAtlas.image, x - FontAtlas.frames[index][1], y - FontAtlas.frames[index][2], 0);
        x += FontAtlas.frames[index][3];
      } else {
        if (x + FontAtlas.frames[index][3] < clipX
            || x > clipX + clipWidth
            || y + FontAtlas.frames[index][4] < clipY
            || y > clipY + clipHeight) {
          x += FontAtlas.frames[index][3];
        } else {
          // Intersects the glyph cell with the saved clip, e.g. clip x 10 width 100, glyph at x 5
          // width 8: clippedX 10, width min(105, 8) minus 5 gives 3.
          int clippedX = Math.max(x, clipX);
          int clippedY = Math.max(y, clipY);
          int clippedWidth = Math.min(clipX + clipWidth - x, FontAtlas.frames[index][3]);
          int clippedHeight = Math.min(clipY + clipHeight - y, FontAtlas.frames[index][4]);
          
          if (x < clipX) {
            clippedWidth -= clipX - x;
          }
          
          if (y < clipY) {
            clippedHeight -= clipY - y;
          }
          
          g.setClip(clippedX, clippedY, clippedWidth, clippedHeight);
          g.drawImage(FontAtlas.image, x - FontAtlas.frames[index][1], y - FontAtlas.frames[index][2], 0);
          x += FontAtlas.frames[index][3];
        }
      }
    }
    
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }
  
  // Draws each line of the text, lineHeight apart; returns lineHeight times the number of newlines
  public final int drawMultiline(Graphics g, String text, int x, int y, int lineHeight, int anchor) {
    int start = 0;
    int end = 0;
    int lineCount = 0;
    // A text ending in a newline still draws an empty final line, e.g. "a\n" draws "a" then "" and
    // returns lineHeight.
    while (end != -1) {
      end = text.indexOf('\n', start);
      if (end != -1) {
        lineCount++;
        drawString(g, text.substring(start, end), x, y, anchor);
      } else {
        drawString(g, text.substring(start), x, y, anchor);
      }
      start = end + 1;
      y += lineHeight;
    }
    return lineHeight * lineCount;
  }
  
  public final int measureWidth(String string) {
    int width = 0;
    for (int i = 0; i < string.length(); i++) {
      width += FontAtlas.frames[charIndex(string.charAt(i))][3];
    }
    return width;
  }
  
  /**
   * Lowercase maps to rows 0 to 25, digits to 26 to 35, capitals from 44 ('C' gives 46); unmatched
   * characters fall back to 39, the same row as '?'.
   */
  private static int charIndex(int ch) {
    if (ch >= 'a' && ch <= 'z') {
      return ch - 'a';
    }
    if (ch >= 'A' && ch <= 'Z') {
      return 44 + ch - 'A';
    }
    if (ch >= '0' && ch <= '9') {
      return 26 + ch - '0';
    }
    
    switch (ch) {
      case '.':
        return 43;
      case ',':
        return 42;
      case ' ':
        return 38;
      case '?':
        return 39;
      case '!':
        return 41;
      case '@':
        return 36;
      case ':':
        return 40;
      case '<':
        return 70;
      case '>':
        return 71;
      case '\u00a9':
        return 37;
      case '^':
        return 44;
      default:
        return 39;
    }
  }
}
