/*
 * Draws multi-line or single-line text with the SmallFont sheet, clipping to one glyph cell per
 * character and shifting the whole sheet under that clip. Both drawString overloads capture the
 * caller's clip into fields, draw characters through drawChar, which reads those fields, and
 * restore the clip once at the end. The newline-splitting overload hands each line to drawLine,
 * which does its own anchoring but leaves clip restoring to the caller.
 */
import javax.microedition.lcdui.Graphics;

class LineFontRenderer {
  private static SmallFont font;
  private int clipX = 0;
  private int clipY = 0;
  private int clipWidth = 0;
  private int clipHeight = 0;
  
  public LineFontRenderer() {
    font = new SmallFont();
  }
  
  /**
   * Returns lineDistance times the number of newlines, so "a\nb\nc" with lineDistance 12 draws
   * three lines at y, y+12 and y+24 and returns 24.
   */
  public final int drawString(Graphics g, String string, int x, int y, int lineDistance, int anchor) {
    clipX = g.getClipX();
    clipY = g.getClipY();
    clipWidth = g.getClipWidth();
    clipHeight = g.getClipHeight();
    int startOffset = 0;
    int newLineIndex = 0;
    int currentY = y;
    int lineCount = 0;
    
    while (newLineIndex != -1) {
      newLineIndex = string.indexOf('\n', startOffset);
      
      if (newLineIndex != -1) {
        lineCount++;
        String line = string.substring(startOffset, newLineIndex);
        drawLine(g, line, x, currentY, anchor);
      } else {
        String line = string.substring(startOffset);
        drawLine(g, line, x, currentY, anchor);
      }
      
      startOffset = newLineIndex + 1;
      currentY += lineDistance;
    }
    
    g.setClip(clipX, clipY, clipWidth, clipHeight);
    return lineDistance * lineCount;
  }
  
  /**
   * Must only run after a drawString overload has saved the clip fields, since drawChar compares
   * against them; it does not restore the clip itself.
   */
  private void drawLine(Graphics g, String string, int x, int y, int anchor) {
    if ((anchor & (Graphics.BOTTOM | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER)) != 0) {
      int lineWidth = stringWidth(string);
      
      if ((anchor & Graphics.RIGHT) != 0) {
        x -= lineWidth;
      } else if ((anchor & Graphics.HCENTER) != 0) {
        x -= lineWidth / 2;
      }
    }
    
    for (int i = 0; i < string.length(); i++) {
      char ch = string.charAt(i);
      
      x += drawChar(g, ch, x, y);
    }
  }
  
  public final void drawString(Graphics g, String string, int x, int y, int anchor) {
    clipX = g.getClipX();
    clipY = g.getClipY();
    clipWidth = g.getClipWidth();
    clipHeight = g.getClipHeight();
    
    if ((anchor & (Graphics.BOTTOM | Graphics.RIGHT | Graphics.VCENTER | Graphics.HCENTER)) != 0) {
      int lineWidth = stringWidth(string);
      
      if ((anchor & Graphics.RIGHT) != 0) {
        x -= lineWidth;
      } else if ((anchor & Graphics.HCENTER) != 0) {
        x -= lineWidth / 2;
      }
    }
    
    for (int i = 0; i < string.length(); i++) {
      char ch = string.charAt(i);
      
      x += drawChar(g, ch, x, y);
    }
    
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }
  
  private int stringWidth(String string) {
    int lineWidth = 0;
    for (int i = 0; i < string.length(); i++) {
      lineWidth += SmallFont.frames[charIndex(string.charAt(i))][3];
    }
    return lineWidth;
  }
  
  /**
   * Returns the glyph's advance width even when the glyph lies wholly outside the saved clip and
   * is skipped, so the caller's x keeps moving.
   */
  private int drawChar(Graphics g, int ch, int x, int y) {
    int i = charIndex(ch);
    
    if (clipX == 0 && clipY == 0 && clipWidth == 0 && clipHeight == 0) {
      g.setClip(x, y, SmallFont.frames[i][3], SmallFont.frames[i][4]);
    } else {
      if (x + SmallFont.frames[i][3] >= clipX
          && x <= clipX + clipWidth
          && y + SmallFont.frames[i][4] >= clipY
          && y <= clipY + clipHeight) {
        // Clips to the overlap of the glyph cell and the saved clip; a glyph left of clipX loses
        // its overhang, e.g. clipX 10, width 100, x 4, glyph width 8: min(106, 8) minus 6 gives 2.
        int clippedX = Math.max(x, clipX);
        int clippedY = Math.max(y, clipY);
        int clippedWidth = Math.min(clipX + clipWidth - x, SmallFont.frames[i][3]);
        int clippedHeight = Math.min(clipY + clipHeight - y, SmallFont.frames[i][4]);
        
        if (x < clipX) {
          clippedWidth -= clipX - x;
        }
        
        if (y < clipY) {
          clippedHeight -= clipY - y;
        }
        
        g.setClip(clippedX, clippedY, clippedWidth, clippedHeight);
      } else {
        return SmallFont.frames[i][3];
      }
    }
    
    g.drawImage(SmallFont.image, x - SmallFont.frames[i][1], y - SmallFont.frames[i][2], 0);
    return SmallFont.frames[i][3];
  }
  
  /**
   * Unlike FontRenderer's mapping, '<' and '>' have no case here and so get row 39, like any
   * unlisted character.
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
      case '\u00a9':
        return 37;
      case '^':
        return 44;
      default:
        return 39;
    }
  }
}
