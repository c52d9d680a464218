/*
 * Full-screen canvas that shows a background, a vertical strip of five item images between a top
 * and a bottom ad band, a back image and a Symbol_Animation layer. A selection cycles over the top
 * band (0), the strip (1) and the bottom band (2). The constructor measures the screen and loads
 * images. SetIninitalValues must run before painting or scrolling, since it starts both timers,
 * sets the index range, lays out itemY and sets sizeOk. Keys and taps change selectedIndex,
 * started and the static upPressed/downPressed flags, and HandleUp/HandleDown shift the strip.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {

    /**
     * These are seeded from Constants and replaced by the real canvas size in the constructor;
     * sizeChanged compares new sizes against them.
     */
    private static int screenHeight = Constants.CANVAS_HEIGHT;                    // screen height
    private static int screenWidth = Constants.CANVAS_WIDTH; // screen width
    private int firstIndex = 1;
    private int itemCount = 5;
    private int animFrame;
    private int itemY[];
    private int selectedIndex = 1;
    private boolean[] enabledItems = {true, true};
    private int minIndex, maxIndex;
    private ApplicationMidlet midlet;
    /**
     * Set to 15 on screens at most 240 px tall, otherwise 0. The top band edge is at 50 -
     * topOffset and the bottom band edge at screenHeight - 50 + topOffset, so a 240 px screen has
     * edges at 35 and 205.
     */
    static int topOffset = 0;
    private Image background;
    private Image itemImages[];
    static boolean started = false;
    /**
     * Set by presses and cleared by any nonzero key release or any pointer release. DOWN_KEY sets
     * upPressed and UP_KEY sets downPressed.
     */
    static boolean downPressed = false;
    static boolean upPressed = false;
    /**
     * While false, paint shows only the orientation notice, and keys and taps are ignored.
     */
    private static boolean sizeOk = false;
    private Timer timer;
    private Symbol_Animation symbolAnimation;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Any size other than the one measured at construction switches to the orientation notice
     * until that size returns.
     */
    protected void sizeChanged(int w, int h) {
        if (screenHeight == h && screenWidth == w) {
            sizeOk = true;
        } else {
            sizeOk = false;
        }
    }

    public GameCanvas(ApplicationMidlet midlet) {
        System.out.println("1");
        setFullScreenMode(true);
        screenHeight = getHeight();
        screenWidth = getWidth();
        if (screenHeight <= 240) {
            topOffset = 15;
        } else {
            topOffset = 0;
        }
        this.midlet = midlet;

        loadImages();
        symbolAnimation = new Symbol_Animation();
        symbolAnimation.screenHeight = getHeight();
        symbolAnimation.screenWidth = getWidth();
        symbolAnimation.initSprites();

    }

    public void SetIninitalValues() {
        // Each timer is created only on the first call, so calling this again adds no tasks. The
        // canvas task starts after 100 ms and repeats every 60 ms. The animation task starts after
        // 200 ms and repeats every 200 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameCanvasTimerTask(this), 100, 60);

        }
        if (symbolAnimation.timer == null) {
            symbolAnimation.timer = new Timer();

            symbolAnimation.timer.schedule(new SymbolAnimationTimerTask(symbolAnimation), 200, 200);
        }

        if (enabledItems[0]) {
            minIndex = 0;
        } else {
            minIndex = 1;
        }

        if (enabledItems[1]) {
            maxIndex = firstIndex + 1;
        } else {
            maxIndex = firstIndex;
        }
        // Each run starts with the prompt shown rather than the running strip.
        started = false;
        animFrame = 0;


        sizeOk = true;
        // Item i starts at 50 - topOffset + i × (height of image i). If every image is H tall, the
        // items stack without gaps from the top band edge; for H = 320 and topOffset 0 they start
        // at 50, 370 and 690.
        itemY = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            itemY[i] = 50 - topOffset + i * itemImages[i].getHeight();
        }
        System.out.println("App-ID = " + ApplicationMidlet.appId);
    }

    protected void hideNotify() {
        super.hideNotify();
        started = false;
    }

    protected void showNotify() {
        super.showNotify();
    }

    private void loadImages() {
        try {
            itemImages = new Image[itemCount];
            background = LoadingCanvas.scaleImage(Image.createImage("/res/item/game_background.png"), screenWidth, screenHeight);
            LoadingCanvas.scaleImage(Image.createImage("/res/back.png"), (int) (screenWidth * 0.20833333333333337), (int) (screenHeight * 0.09375));
            for (int i = 0; i < itemCount; i++) {
                itemImages[i] = LoadingCanvas.scaleImage(Image.createImage("/res/item/" + (i + 1) + ".png"), screenWidth, screenHeight);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void drawBackground(Graphics g) {
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g) {
        if (sizeOk) {
            if (started) {
                drawBackground(g);

                // draw the 'flying' images
                for (int i = 0; i < itemCount; i++) {
                    // Items are drawn before drawSelection, so the ad images cover the strip where
                    // they overlap. The animation is painted last, on top of everything.
                    g.drawImage(itemImages[i], 0, itemY[i], Graphics.TOP | Graphics.LEFT);
                }
                drawSelection(g);
                drawBackButton(g);
                symbolAnimation.paint(g);


            } else if (!started) {
                drawBackground(g);
                drawSelection(g);
                drawBackButton(g);
                g.setColor(0, 0, 0);
                g.setFont(font);
                g.drawString("Touch or Press ok to start", screenWidth / 2, screenHeight - 50 + topOffset - font.getHeight(), Graphics.HCENTER | Graphics.TOP);
                symbolAnimation.paint(g);


            }
        } else if (!sizeOk) {
            int display_width = getWidth();
            int display_height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, display_width, display_height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", display_width / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", display_width / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", display_width / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", display_width / 2, 115, Graphics.HCENTER | Graphics.TOP);
        }

    }

    private static void drawBackButton(Graphics g) {
        g.drawImage(LoadingCanvas.back, screenWidth - LoadingCanvas.back.getWidth(), screenHeight - LoadingCanvas.back.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    // draw selection on the top or bottom of the screen
    private void drawSelection(Graphics g) {
        // The top ad image is anchored by its bottom on the band edge, so it sits above that edge.
        // The bottom highlight fills the bottom image's full size starting 2 px above it, so after
        // the image is drawn only a 2 px yellow strip stays visible. Exceptions, such as from a
        // null ad image, are dropped.
        try {
            if (selectedIndex == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - topOffset, MenuCanvas.adsImage.getWidth(), 2);
                System.out.println("Helllo upper seletion");
            }
            if (selectedIndex == (firstIndex + 1)) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + topOffset, MenuCanvas.bottomAdsImage.getWidth(), MenuCanvas.bottomAdsImage.getHeight());
                System.out.println("Helllo down seletion");
            }
            g.drawImage(MenuCanvas.adsImage, 0, 50 - topOffset, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(MenuCanvas.bottomAdsImage, 0, screenHeight - 50 + topOffset, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
        }
    }

    public void mypaint() {
        repaint();
        serviceRepaints();
    }

    protected void keyReleased(int keyCode) {
        if (keyCode != 0) {
            upPressed = false;
            downPressed = false;
        }
    }

    public void keyPresssedMenu(int keyCode) {

        if (sizeOk) {
            switch (keyCode) {
                case MenuCanvas.DOWN_KEY:
                    upPressed = true;

                    break;
                case MenuCanvas.UP_KEY:
                    downPressed = true;
                    break;
                // Key code -4 steps the selection forward and -3 steps it back.
                case -4:

                    selectNext();

                    break;
                case -3:
                    selectPrevious();

                    break;
                // Index 0 opens the top ad URL and index 2 opens the bottom ad URL; request
                // failures are ignored. Index 1 only sets started.
                case MenuCanvas.FIRE_KEY:
                    if (selectedIndex == 0) {
                        try {
                            midlet.platformRequest(MenuCanvas.adsUrl);
                        } catch (Exception e) {
                        }
                    } else if (selectedIndex == firstIndex + 1) {
                        try {
                            midlet.platformRequest(MenuCanvas.bottomAdsUrl);
                        } catch (Exception e) {
                        }
                    } else if (selectedIndex == firstIndex) {
                        started = true;
                        break;
                    }
                    break;
                case MenuCanvas.RIGHT_SOFT_KEY:
                    midlet.back();
                    break;

                default:
                    break;
            }
        }
    }

    protected void keyPressed(int keyCode) {
        keyPresssedMenu(keyCode);

    }

    public void HandleUp() {
        // Shifts every item up by screenWidth × 0.04166666666666666, truncated: 240 × that factor
        // is just under 10, so a 240 px wide screen moves 9 px. It keeps moving while the last
        // item's top is at or below topOffset - 50.
        if (itemY[itemCount - 1] >= topOffset - 50) {
            for (int i = 0; i < itemCount; i++) {
                itemY[i] = itemY[i] - (int) (screenWidth * 0.04166666666666666);
            }
        }
    }

    public void HandleDown() {
        // Moves the strip down by the same step, but only while the first item is still above the
        // top band edge.
        if (itemY[0] < 50 - topOffset) {
            for (int i = 0; i < itemCount; i++) {
                itemY[i] = itemY[i] + (int) (screenWidth * 0.04166666666666666);
            }
        }
    }

    /**
     * started becomes true only when the move lands on index 1. That check runs before wrapping,
     * so going below minIndex lands on maxIndex with started false.
     */
    private void selectPrevious() {
        selectedIndex--;
        started = false;
        if (selectedIndex == 1) {
            started = true;
        }
        if (selectedIndex < minIndex) {
            selectedIndex = maxIndex;
        }
    }

    /**
     * Works like selectPrevious: going past maxIndex wraps to minIndex.
     */
    private void selectNext() {
        selectedIndex++;
        started = false;
        if (selectedIndex == 1) {
            started = true;
        }
        if (selectedIndex > maxIndex) {
            selectedIndex = minIndex;
        }
    }

    protected void pointerPressed(int x, int y) {

        if (sizeOk) {
            // A band tap shifts the selection by one step through selectNext or selectPrevious
            // instead of setting it to that band's index, then opens the band's URL. The bottom
            // band test leaves out the back corner, so a tap there reaches the midlet.back()
            // branch.
            if (y > screenHeight - 50 + topOffset && y < screenHeight - LoadingCanvas.back.getHeight() || x < screenWidth - LoadingCanvas.back.getWidth() && y > screenHeight - 50 + topOffset) {
                selectNext();
                try {
                    midlet.platformRequest(MenuCanvas.bottomAdsUrl);
                } catch (Exception e) {
                }
            } else if (y > 0 && y < 50 - topOffset) {
                selectPrevious();
                try {
                    midlet.platformRequest(MenuCanvas.adsUrl);
                } catch (Exception e) {
                }
            } else if (x > screenWidth - LoadingCanvas.back.getWidth() && y > screenHeight - LoadingCanvas.back.getHeight()) {
                midlet.back();
            } else if (x > 0 && y > 50 - topOffset && y < screenHeight - 50 + topOffset) {
                // In the middle area, the first tap selects the strip and starts it. Later taps
                // above the screen's midline set downPressed, and taps below it set upPressed,
                // until pointerReleased clears both. A tap exactly on the midline sets neither.
                if (!started) {
                    selectedIndex = firstIndex;
                    started = true;
                    return;
                } else if (started) {
                    if (y < screenHeight / 2) {
                        downPressed = true;
                        return;
                    } else if (y < screenHeight && y > screenHeight / 2) {
                        upPressed = true;
                    }
                }
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        upPressed = false;
        downPressed = false;
    }

    protected void pointerDragged(int x, int y) {
    }
}
