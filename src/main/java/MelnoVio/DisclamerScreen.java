/*
 * Shows a fixed disclaimer paragraph with the back image and yellow bars along both ad bands. The
 * paragraph is wrapped to the canvas width by HelpScreen.getTextRows and scrolled by the owning
 * MenuCanvas's scrollOffset. There is no selection: the fire key always opens the bottom ad URL
 * through the midlet. The right soft key, or a tap on the back corner, sets
 * MenuCanvas.currentState to menuState.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DisclamerScreen {

    int canvasHeight = Constants.CANVAS_HEIGHT;
    private int canvasWidth = Constants.CANVAS_WIDTH;
    public MenuCanvas menuCanvas;
    private int rowY;
    private int rowIndex;
    private String text = "This app is based on religious scriptures and designed for information purposes only. We have taken as much possible measures during development to make this information real. But if any error found in text then please neglact. This doesn't meant to hurt Sentiments feelings of any caste, religion or human.";
    private String[] textRows;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public DisclamerScreen(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
    }

    final void drawScreen(Graphics g) {
        g.setColor(255, 255, 255);
        g.drawImage(LoadingCanvas.back, canvasWidth - LoadingCanvas.back.getWidth(), canvasHeight - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
        // The text is wrapped again on every paint, so a change to text or canvasWidth shows on
        // the next frame.
        textRows = HelpScreen.getTextRows(text, font, canvasWidth);
        // The first row starts 10 px below the top band and each later row one font height lower.
        // With a 40 px band, a 12 px font and scrollOffset 0, rows start at 50, 62 and 74.
        rowY = MenuCanvas.adsImage.getHeight() + 10 - menuCanvas.scrollOffset;
        rowIndex = 0;
        g.setFont(font);
        while (rowIndex < textRows.length)
        {
            // In MIDP an anchor of 0 counts as TOP | LEFT; x = 2 gives a small left margin.
            g.drawString(textRows[rowIndex], 2, rowY, 0);
            rowY += font.getHeight();
            rowIndex++;
        }
        // The bars are drawn after the text, so they cover any row that scrolls under a band edge.
        // Exceptions thrown here are dropped.
        try{
        if (MenuCanvas.adsImage != null) {
            g.setColor(246, 234, 46);
            g.fillRect(0, MenuCanvas.adsImage.getHeight() - menuCanvas.scrollOffset, canvasWidth, 2);
        }
        if (MenuCanvas.bottomAdsImage != null) {
            g.setColor(246, 234, 46);
            g.fillRect(0, canvasHeight - MenuCanvas.adsImage.getHeight() - 2 + menuCanvas.scrollOffset, canvasWidth, 2);
        }
        }catch(Exception e){}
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
        // Taps on either ad band both end in handleKey(MenuCanvas.FIRE_KEY). The back-button corner
        // is left out here so it reaches the last branch.
        if (x > 0 && x < canvasWidth && y > canvasHeight - MenuCanvas.adsImage.getHeight() && y < canvasHeight - LoadingCanvas.back.getHeight() || x > 0 && x < canvasWidth - LoadingCanvas.back.getWidth() && y > canvasHeight - MenuCanvas.adsImage.getHeight() && y < canvasHeight) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (x > 0 && x < canvasWidth && y > 0 && y < MenuCanvas.adsImage.getHeight()) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (x > canvasWidth - LoadingCanvas.back.getWidth() && y > canvasHeight - LoadingCanvas.back.getHeight()) {
            MenuCanvas.currentState = MenuCanvas.menuState;
        }
    }
}
