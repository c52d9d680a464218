package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * Writes a text one character at a time, in the current colour, in a row of cells of a fixed
 * size.
 */
public class TextWriter {

    /**
     * Each character is centred in its cell and stands on the cell's bottom line, y + cellHeight;
     * the row of cells is centred on x.
     */
    public void paint(Graphics g, String text, int x, int y, int cellWidth, int cellHeight) {
        int left = x - (text.length() * cellWidth) / 2;
        for (int i = 0; i < text.length(); i++) {
            g.drawChar(text.charAt(i), left + i * cellWidth + cellWidth / 2, y + cellHeight,
                    Graphics.HCENTER | Graphics.BASELINE);
        }
    }
}
