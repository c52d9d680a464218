/*
 * Draws a fixed help text wrapped into rows, the back image and yellow bars along the two ad
 * bands. Keys and taps work as on the disclaimer screen: fire opens the bottom ad URL, and the
 * right soft key or a back-corner tap sets MenuCanvas.currentState to menuState. Its static
 * getTextRows does the word wrapping for both screens. It walks the text space by space, measures
 * each word with the given Font, and collects finished rows in a Vector that it returns as an
 * array.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen {

    int canvasHeight = Constants.CANVAS_HEIGHT;
    private int canvasWidth = Constants.CANVAS_WIDTH;
    public MenuCanvas menuCanvas;
    private int rowY;
    private int rowIndex;
    /**
     * Each " !" in the text forces a break: the word before it ends its row and the '!' is
     * skipped. So ": !1. Launch" gives a row ending in ":" and a new row starting with "1.".
     */
    private String text = "How to use application : !1. Launch application by clicking the app ico n. ! 2. Select Start Game to begi n. ! 3. Use key up/down or touch to scroll";
    private String[] textRows;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public HelpScreen(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;

    }

    final void drawScreen(Graphics g) {
        g.setColor(255, 255, 255);
        textRows = getTextRows(text, font, canvasWidth);
        // Unlike the bars, the text rows ignore scrollOffset, so they stay in place while the bars
        // move.
        rowY = MenuCanvas.adsImage.getHeight() + 10;
        rowIndex = 0;
        g.setFont(font);
        while (rowIndex < textRows.length)

        {
            g.drawString(textRows[rowIndex], 2, rowY, 0);
            rowY += font.getHeight();
            rowIndex++;
        }
        g.drawImage(LoadingCanvas.back, canvasWidth - LoadingCanvas.back.getWidth(), canvasHeight - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
        try {
            if (MenuCanvas.adsImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, MenuCanvas.adsImage.getHeight() - menuCanvas.scrollOffset, canvasWidth, 2);
            }

            if (MenuCanvas.bottomAdsImage != null) {
                g.setColor(246, 234, 46);
                // Placed using the bottom band's own height.
                g.fillRect(0, canvasHeight - MenuCanvas.bottomAdsImage.getHeight() - 2 + menuCanvas.scrollOffset, canvasWidth, 2);
            }

        } catch (Exception e) {
        }
    }

    protected final void handleKey(int key) {
        switch (key) {

            case MenuCanvas.LEFT_SOFT_KEY:
                break;
            case MenuCanvas.UP_KEY:
                break;
            case MenuCanvas.DOWN_KEY:
                break;
            case MenuCanvas.FIRE_KEY:
                try {
                    menuCanvas.midlet.platformRequest(MenuCanvas.bottomAdsUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }


                break;
            case MenuCanvas.RIGHT_SOFT_KEY:
                MenuCanvas.currentState = MenuCanvas.menuState;
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        if (x > 0 && x < canvasWidth && y > canvasHeight - MenuCanvas.adsImage.getHeight() && y < canvasHeight - LoadingCanvas.back.getHeight() || x > 0 && x < canvasWidth - LoadingCanvas.back.getWidth() && y > canvasHeight - MenuCanvas.adsImage.getHeight() && y < canvasHeight) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (x > 0 && x < canvasWidth && y > 0 && y < MenuCanvas.adsImage.getHeight()) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (x > canvasWidth - LoadingCanvas.back.getWidth() && y > canvasHeight - LoadingCanvas.back.getHeight()) {
            MenuCanvas.currentState = MenuCanvas.menuState;
        }

    }

    // Wraps text into rows that fit maxPixels; a word starting with '!' forces a line break.
    public static String[] getTextRows(String text, Font myfont, int maxPixels) {
        // Words are joined by one blank, and a row is flushed only when it is non-empty, so a
        // single word wider than maxPixels gets a row of its own. Example: with 6 px per character
        // and maxPixels 40, "How to use" becomes "How to" (18 + 6 + 12 = 36) and "use", because
        // adding "use" would reach 60. An empty text gives an empty array.
        String nextWord, nextChar = "", breakMark = "!";
        Vector rows = new Vector();
        StringBuffer currentRow = new StringBuffer();
        int currentWidth = 0, nextWidth;
        int blankWidth = myfont.stringWidth(" ");
        int startIndex = 0;
        int pos = text.indexOf(' ');
        if (pos == -1) {
            pos = text.length();
        }
        while (pos != -1) {
            nextChar = "";
            // nextChar is the character right after the space, or empty when the space ends the
            // text.
            if (pos < text.length() - 1) {
                nextChar = text.substring(pos + 1, pos + 2);
            }
            nextChar.trim();
            nextWord = text.substring(startIndex, pos);
            nextWidth = myfont.stringWidth(nextWord);
            currentWidth += nextWidth;
            if (currentRow.length() > 0) {
                currentWidth += blankWidth;
            }
            // On a break mark the word finishes the row being flushed. On overflow the word opens
            // the next row, with currentWidth reset to its own width.
            if ((currentRow.length() > 0 && currentWidth > maxPixels) || breakMark.equalsIgnoreCase(nextChar)) {
                if (breakMark.equalsIgnoreCase(nextChar)) {
                    currentRow.append(nextWord);
                }
                rows.addElement(currentRow.toString());
                currentRow.setLength(0);
                currentWidth = 0;
                if (breakMark.equalsIgnoreCase(nextChar) == false) {
                    currentRow.append(nextWord);
                    currentWidth = nextWidth;
                }
            } else {
                if (currentRow.length() > 0) {
                    currentRow.append(' ');
                }
                currentRow.append(nextWord);
            }
            // pos equals the text length only for the final word, once no more spaces are found.
            if (pos == text.length()) {
                break;
            }
            if (breakMark.equalsIgnoreCase(nextChar)) {
                // Starting at pos + 2 skips the '!', so it never appears in a row.
                startIndex = pos + 2;
            } else {
                startIndex = pos + 1;
            }
            pos = text.indexOf(' ', startIndex);
            if (pos == -1) {
                pos = text.length();
            }
        }
        if (currentRow.length() > 0) {
            rows.addElement(currentRow.toString());
        }
        String[] rowList = new String[rows.size()];
        rows.copyInto(rowList);
        return rowList;
    }
}
