/*
 * Draws a block of centred text lines, a blue link line near the bottom, a back image and a
 * highlight on one of three selectable items, and reacts to keys and taps on them. Item 0 is the
 * top ad band, item 1 is the link line and item 2 (lastTextIndex + 1) is the bottom ad band. The
 * constructor fixes the index range from enabledItems, handleKey moves selectedIndex inside that
 * range, and drawScreen reads it. The owning MenuCanvas supplies the shared scrollOffset, the ad
 * images and URLs, and the midlet used for platformRequest.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Aboutscreen {

    int canvasHeight = Constants.CANVAS_HEIGHT;
    private int canvasWidth = Constants.CANVAS_WIDTH;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public MenuCanvas menuCanvas;
    int selectedIndex = 1;
    private int lastTextIndex = 1;
    private int firstIndex, lastIndex;
    /**
     * Element 0 decides whether the top band (index 0) can be selected, and element 1 decides
     * whether the bottom band (lastTextIndex + 1) can; with both true the range is 0..2.
     */
    private boolean[] enabledItems = {true, true};

    public Aboutscreen(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
        if (enabledItems[0]) {
            firstIndex = 0;
        } else {
            firstIndex = 1;
        }
        if (enabledItems[1]) {
            lastIndex = lastTextIndex + 1;
        } else {
            lastIndex = lastTextIndex;
        }
    }

    final void drawScreen(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(font);
        // Row k starts at adsImage height + 5 + k × (font height + 5), minus scrollOffset. With a
        // 40 px band and a 12 px font, the five rows start at 45, 62, 79, 96 and 113.
        g.drawString("Shiv", canvasWidth / 2, MenuCanvas.adsImage.getHeight() + 5 - menuCanvas.scrollOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Chalisa", canvasWidth / 2, MenuCanvas.adsImage.getHeight() + 5 + font.getHeight() + 5 - menuCanvas.scrollOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Version: 1.0.0", canvasWidth / 2, MenuCanvas.adsImage.getHeight() + 5 + 2 * (font.getHeight() + 5) - menuCanvas.scrollOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By:", canvasWidth / 2, MenuCanvas.adsImage.getHeight() + 5 + 3 * (font.getHeight() + 5) - menuCanvas.scrollOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Sample Studio", canvasWidth / 2, MenuCanvas.adsImage.getHeight() + 5 + 4 * (font.getHeight() + 5) - menuCanvas.scrollOffset, Graphics.HCENTER | Graphics.TOP);

        g.setColor(0, 0, 255);
        // Sits one row (font height + 5) above the bottom band. Here scrollOffset is added, while
        // the text above subtracts it, so the two parts move in opposite directions.
        g.drawString("Read Privacy policy", canvasWidth / 2, canvasHeight - MenuCanvas.adsImage.getHeight() - (font.getHeight() + 5) + menuCanvas.scrollOffset, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(LoadingCanvas.back, canvasWidth - LoadingCanvas.back.getWidth(), canvasHeight - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
        // Any exception while drawing the highlight is caught and dropped, so the frame keeps what
        // was already drawn.
        try {
            if (MenuCanvas.adsImage != null && selectedIndex == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, MenuCanvas.adsImage.getHeight() - menuCanvas.scrollOffset, canvasWidth, 2);
            } else if (MenuCanvas.bottomAdsImage != null && selectedIndex == lastTextIndex + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, canvasHeight - MenuCanvas.adsImage.getHeight() - 2 + menuCanvas.scrollOffset, canvasWidth, 2);
            } else {
                // No colour change comes before this, so the underline uses the link's blue. With
                // a 320 px canvas, a 40 px band and a 12 px font, the text spans 263..275 and this
                // 2 px line starts at 275.
                g.fillRect(canvasWidth / 2 - font.stringWidth("Read Privacy policy") / 2, canvasHeight - MenuCanvas.adsImage.getHeight() - 5 + menuCanvas.scrollOffset, font.stringWidth("Read Privacy policy"), 2);

            }
        } catch (Exception e) {
        }
    }

    protected final void handleKey(int key) {
        switch (key) {
            // The left soft key is ignored.
            case MenuCanvas.LEFT_SOFT_KEY:
                break;
            // Up and down move the selection and wrap at both ends of the range.
            case MenuCanvas.UP_KEY:
                // Both directions wrap: with range 0..2, UP from 0 goes to 2 and DOWN from 2 goes
                // to 0.
                selectedIndex--;
                if (selectedIndex < firstIndex) {
                    selectedIndex = lastIndex;
                }
                break;
            case MenuCanvas.DOWN_KEY:
                selectedIndex++;
                if (selectedIndex > lastIndex) {
                    selectedIndex = firstIndex;
                }
                break;
            case MenuCanvas.FIRE_KEY:
                // Index 0 opens the top ad URL, 1 opens the privacy policy page and lastTextIndex
                // + 1 opens the bottom ad URL. A failed request is only printed.
                if (selectedIndex == 0) {
                    try {
                        menuCanvas.midlet.platformRequest(MenuCanvas.adsUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedIndex == 1) {
                    try {
                        menuCanvas.midlet.platformRequest("http://www.sample-studio.example/privacy-policy.html");
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedIndex == lastTextIndex + 1) {
                    try {
                        menuCanvas.midlet.platformRequest(MenuCanvas.bottomAdsUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                break;
            case MenuCanvas.RIGHT_SOFT_KEY:
                MenuCanvas.currentState = MenuCanvas.menuState;
                break;
        }
    }

    /**
     * Every tap area except the back button calls handleKey(MenuCanvas.FIRE_KEY), so a tap opens
     * whichever item is selected, not the tapped one.
     */
    protected final void handlePointer(int x, int y) {
        // The bottom band is tested as two rectangles: the full width above the back image, and
        // the part left of the back image down to the bottom edge. A tap on the back-button corner
        // fails both and falls through to the last branch.
        if (x > 0 && x < canvasWidth && y > canvasHeight - MenuCanvas.adsImage.getHeight() && y < canvasHeight - LoadingCanvas.back.getHeight() || x > 0 && x < canvasWidth - LoadingCanvas.back.getWidth() && y > canvasHeight - MenuCanvas.adsImage.getHeight() && y < canvasHeight) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (y >= canvasHeight - MenuCanvas.adsImage.getHeight() - (font.getHeight() + 5) && y < canvasHeight - MenuCanvas.adsImage.getHeight()) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (x > 0 && x < canvasWidth && y > 0 && y < MenuCanvas.adsImage.getHeight()) {
            handleKey(MenuCanvas.FIRE_KEY);
        } else if (x > canvasWidth - LoadingCanvas.back.getWidth() && y > canvasHeight - LoadingCanvas.back.getHeight()) {
            MenuCanvas.currentState = MenuCanvas.menuState;
        }
    }
}
