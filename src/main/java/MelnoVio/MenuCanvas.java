/*
 * Runs the main menu screen. It paints a background, a top and a bottom ad banner and five menu
 * rows, and sends key and pointer input either to its own selection logic or to the help, about or
 * disclaimer screen chosen by the static currentState. The selection index runs from 0 for the top
 * banner, through 1 to 5 for the rows, to 6 for the bottom banner, and the fire key opens whatever
 * is selected. Banner images start as a scaled placeholder and are swapped when the ad loader
 * calls adsReceived or adsReceivedError. Sizes are read from Constants, which LoadingCanvas fills.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class MenuCanvas extends Canvas implements AddsResponce {

    /*
     * Input: keyPressed(), pointerPressed(), pointerReleased()
     * Draws: paint()
     */
    static int menuState = 1;
    /**
     * State codes that currentState is compared against in paint and in every input handler.
     */
    private static int helpState = 2;
    private static int aboutState = 3;
    private static int disclaimerState = 4;
    private Timer timer;
    /**
     * Static, so the chosen state is shared by all instances and persists when a new MenuCanvas is
     * created.
     */
    static int currentState = menuState;
    private int screenHeight = Constants.CANVAS_HEIGHT;
    private int screenWidth = Constants.CANVAS_WIDTH;
    private int itemHeight = 30;
    private int itemSpacing = 0;
    private int itemCount = 5;
    /**
     * Computed from the field defaults at construction time, which centre five rows of 30 with no
     * gap; the constructor recomputes it once the real row height and gap are known.
     */
    private int menuTop = (screenHeight / 2)
            - ((itemHeight * itemCount) + (itemSpacing * (itemCount - 1))) / 2;
    private int selectedItem = 1;
    /**
     * Index 0 says whether the top banner can be selected and index 1 whether the bottom banner
     * can; the constructor turns them into firstItem and lastItem, the wrap limits for up and
     * down.
     */
    private boolean[] itemAvailable = {true, true};
    private int firstItem;
    private int lastItem;
    private int spriteWidth;
    private int spriteHeight;
    /**
     * frameCount is the number of frames in the selection sprite sheet; sizeStep is the step the
     * sheet height is rounded down to.
     */
    private int frameCount = 4;
    private int sizeStep = 1;
    private Image menuItemImage;
    private Image spriteSheet;
    Sprite boomSprite;
    public static Image BackGround;
    public static Image tempImg;
    static Image adsImage = null;
    static Image bottomAdsImage = null;
    static String adsUrl = "";
    static String bottomAdsUrl = "";
    ApplicationMidlet midlet;
    /**
     * Vertical shift of the banners: 20 on screens up to 240 high moves the top banner 20 pixels
     * up and the bottom one 20 pixels down, partly off screen.
     */
    int scrollOffset = 0;
    private GetAddsData adsLoader = null;
    private final HelpScreen helpScreen;
    private final Aboutscreen aboutScreen;
    private final DisclamerScreen disclaimerScreen;
    private int[] frameSequence = {0, 1, 2, 3};
    /**
     * False after sizeChanged reports a size other than the one in Constants; paint then shows a
     * notice and every input handler returns early.
     */
    private boolean orientationOk = true;
    private WrapperAd adForm;

    protected void sizeChanged(int w, int h) {

        // Compared with the size stored in Constants, so going back to the starting size brings
        // the menu back.
        if (w == Constants.CANVAS_WIDTH && h == Constants.CANVAS_HEIGHT) {
            orientationOk = true;
        } else {
            orientationOk = false;
        }
    }
    private Image backgroundImage;

    public MenuCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        System.out.println("..............COnstructor is called");
        screenHeight = Constants.CANVAS_HEIGHT;
        screenWidth = Constants.CANVAS_WIDTH;
        orientationOk = true;
        adForm = new WrapperAd();
        // Screens 240 high or less get a smaller font, no gap between rows and the banner shift.
        if (screenHeight <= 240) {
            scrollOffset = 20;
            itemSpacing = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_SMALL);
        } else {
            scrollOffset = 0;
            itemSpacing = 5;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_LARGE);
        }
        this.midlet = midlet;
        // The ad loader is made here and asked below; results come back through adsReceived or
        // adsReceivedError.
        adsLoader = new GetAddsData(this.midlet, Constants.MLID, getWidth(),
                getHeight(), this, "other", "false");
        helpScreen = new HelpScreen(this);
        aboutScreen = new Aboutscreen(this);
        disclaimerScreen = new DisclamerScreen(this);

        try {
            tempImg = Image.createImage("/res/add.png");
            tempImg = LoadingCanvas.scaleImage(tempImg, screenWidth, 50);
            try {
                // Width is rounded down to a multiple of frameCount and then multiplied by it, so
                // the scaled sheet splits into four equal frames; a width of 139 becomes 136, the
                // sheet 544 wide, each frame 136. With sizeStep 1 the height stays as computed.
                spriteWidth = (int) (screenWidth * 0.5833333333333334);
                spriteHeight = (int) (screenHeight * 0.125);
                if ((spriteWidth % frameCount) != 0) {
                    int remainder = spriteWidth % frameCount;
                    spriteWidth = spriteWidth - remainder;
                }
                if ((spriteHeight % sizeStep) != 0) {
                    int remainder = spriteHeight % sizeStep;
                    spriteHeight = spriteHeight - remainder;
                }
                spriteWidth = spriteWidth * frameCount;
                spriteSheet = Image.createImage("/res/menu/1s.png");
                spriteSheet = LoadingCanvas.scaleImage(spriteSheet, spriteWidth, spriteHeight);
            } catch (Exception e) {
                System.out.println("Exception in the Boom image" + e);
            }

            // If the sheet failed to load, spriteSheet is null here and the exception jumps to the
            // outer catch, which also skips loading the row and background images.
            boomSprite = new Sprite(spriteSheet, spriteSheet.getWidth() / frameCount,
                    spriteSheet.getHeight());
            boomSprite.setFrameSequence(frameSequence);
            menuItemImage = Image.createImage("/res/menu/1.png");
            menuItemImage = LoadingCanvas.scaleImage(menuItemImage, (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));
            backgroundImage = Image.createImage("/res/background.png");
            backgroundImage = LoadingCanvas.scaleImage(backgroundImage, screenWidth, screenHeight);

        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Both banners show the placeholder and default link until an ad arrives.
        adsImage = bottomAdsImage = tempImg;
        bottomAdsUrl = adsUrl = "http://www.gamestudio.example/";
        // Asked for after the placeholders are set, so that an early answer is not overwritten.
        getAdd();
        // Recomputed with the scaled row height; a height of 320 with rows 40 high and a gap of 5
        // gives 160 - (200 + 20) / 2 = 50.
        itemHeight = menuItemImage.getHeight();
        menuTop = (screenHeight / 2)
                - ((itemHeight * itemCount) + (itemSpacing * (itemCount - 1))) / 2;
        if (timer == null) {
            timer = new Timer();
            // The timer task starts after five seconds and then runs every half second.
            timer.schedule(new MenuCanvasTimerTask(this), 5000, 500);
        }
        // With both flags true, selection wraps between 0 and itemCount + 1, that is 0 and 6.
        if (itemAvailable[0]) {
            this.firstItem = 0;
        } else {
            this.firstItem = 1;
        }
        if (itemAvailable[1]) {
            this.lastItem = itemCount + 1;
        } else {
            this.lastItem = itemCount;
        }
    }

    /**
     * Starts the ad request on the loader's own thread; the answer arrives later through
     * adsReceived or adsReceivedError.
     */
    public void getAdd() {
        adsLoader.getAdsBannerInThread();
    }

    public void paint(Graphics g) {
        if (orientationOk) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            try {
                // The highlight is filled before the banner is drawn over it at the same origin,
                // so only a 2 pixel strip below the top banner shows as the selection mark.
                if (selectedItem == 0) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, -scrollOffset, adsImage.getWidth(),
                            adsImage.getHeight() + 2);
                }
                // For the bottom banner the fill starts 2 pixels higher than the image, so the
                // visible strip is just above it.
                if (selectedItem == itemCount + 1) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0,
                            screenHeight - bottomAdsImage.getHeight() - 2 + scrollOffset,
                            bottomAdsImage.getWidth(), bottomAdsImage.getHeight());
                }
                g.drawImage(bottomAdsImage, 0,
                        screenHeight - bottomAdsImage.getHeight() + scrollOffset, 0);

                g.drawImage(adsImage, 0, -scrollOffset, 0);
            } catch (Exception e) {
            }

            if (currentState == menuState) {
                int y = menuTop;
                for (int i = 0; i < itemCount; i++) {
                    // The selected row shows the animated sprite at the row top in place of the
                    // static row image; the label is drawn over either.
                    if (selectedItem == (i + 1)) {
                        g.setColor(MENU_ITEM_COLOR);
                        this.boomSprite.setPosition(screenWidth / 2 - this.boomSprite.getWidth() / 2, y);
                        this.boomSprite.paint(g);
                    } else {
                        g.setColor(255, 255, 255);
                        g.drawImage(menuItemImage, screenWidth / 2, y,
                                Graphics.HCENTER | Graphics.TOP);
                    }
                    g.setFont(menuFont);
                    // The label is centred on the row image by taking half the font height from
                    // half the image height.
                    g.drawString(menuLabels[0][i], screenWidth / 2,
                            y
                            + ((menuItemImage.getHeight() / 2) - (menuFont.getHeight() / 2)),
                            Graphics.HCENTER | Graphics.TOP);
                    // Rows advance by row height plus gap, the same pitch pointerPressed uses to
                    // find a row.
                    y = y + itemSpacing + itemHeight;
                }// for loop
            } else if (currentState == helpState) {
                helpScreen.drawScreen(g);
            } else if (currentState == aboutState) {
                aboutScreen.drawScreen(g);
            } else if (currentState == disclaimerState) {
                disclaimerScreen.drawScreen(g);
            }
        } else {
            int width = getWidth();
            int height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * repaint queues a paint and serviceRepaints waits for it to finish, so the screen shows a
     * change before this returns.
     */
    public void mypaint() {

        repaint();
        serviceRepaints();
    }
    // Key button constants
    static final int LEFT_SOFT_KEY = -6;
    static final int RIGHT_SOFT_KEY = -7;
    static final int FIRE_KEY = -5;
    static final int UP_KEY = -1;
    static final int DOWN_KEY = -2;

    /**
     * Moves the selection on up and down, wrapping between firstItem and lastItem, and acts on
     * fire: banners open their link through the platform, row 1 starts the game, rows 2 to 4
     * switch currentState to a sub-screen, and row 5 shows the WrapperAd form. The soft keys do
     * nothing.
     */
    public void keyPresssedMenu(int keyCode) {
        switch (keyCode) {
            case RIGHT_SOFT_KEY: {
                break;
            }
            case LEFT_SOFT_KEY: {
                break;
            }
            case FIRE_KEY: {
                if (selectedItem == 0) {
                    try {
                        midlet.platformRequest(adsUrl);

                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedItem == 1) {
                    this.midlet.startGame();
                } else if (selectedItem == 2) {
                    currentState = disclaimerState;
                } else if (selectedItem == 3) {
                    currentState = helpState;
                } else if (selectedItem == 4) {
                    currentState = aboutState;
                } else if (selectedItem == 5) {
                    Display.getDisplay(midlet).setCurrent(adForm);
                    this.adForm.AdsForm(midlet, false);

                } else if (selectedItem == 6) {
                    try {
                        midlet.platformRequest(bottomAdsUrl);

                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                break;
            }
            case DOWN_KEY: {
                System.out.println("selectedMenu =" + selectedItem);
                // Down from 6 wraps to 0, the top banner.
                selectedItem = selectedItem + 1;
                if (selectedItem > lastItem) {
                    selectedItem = firstItem;
                }
                break;
            }
            case UP_KEY: {
                System.out.println("selectedMenu =" + selectedItem);
                // Up from 0 wraps to 6, the bottom banner.
                selectedItem = selectedItem - 1;
                if (selectedItem < firstItem) {
                    selectedItem = lastItem;
                }
                break;
            }
        }
    }

    /**
     * Each key goes to the active screen and is followed by an immediate repaint.
     */
    protected void keyPressed(int keyCode) {
        if (!orientationOk) {
            return;
        }
        if (currentState == menuState) {
            keyPresssedMenu(keyCode);
        } else if (currentState == helpState) {
            helpScreen.handleKey(keyCode);
        } else if (currentState == aboutState) {
            aboutScreen.handleKey(keyCode);
        } else if (currentState == disclaimerState) {
            disclaimerScreen.handleKey(keyCode);
        }
        mypaint();
    }

    protected void pointerPressed(int x, int y) {
        if (!orientationOk) {
            return;
        }
        System.out.println("menu X = " + x + " y = " + y);
        if (currentState == menuState) {
            // Both banner bands are measured with the top banner's height.
            if (y < adsImage.getHeight()) {
                System.out.println("Top ADS");
                selectedItem = 0;
            } else if (y >= (screenHeight - adsImage.getHeight())) {
                System.out.println("Bottum ADS");
                selectedItem = itemCount + 1;
            } else if (y >= menuTop && y < menuTop + (itemHeight * itemCount) + (itemSpacing * (itemCount - 1))) {
                // With menuTop 100, rows of 30 and a gap of 5, y 170 gives 70 / 35 + 1 = 3.
                selectedItem = ((y - menuTop) / (itemHeight + itemSpacing)) + 1;
                System.out.println("selectedMenu = " + selectedItem);
            } else {
                // A tap above or below the rows selects and opens nothing.
                return;
            }
            // Goes through the key path, so one tap both selects and opens the item; mypaint below
            // then paints once more.
            keyPressed(FIRE_KEY);
        } else if (currentState == helpState) {
            // In the help and disclaimer states a banner tap only logs; other taps are handled on
            // release.
            if (y < adsImage.getHeight()) {
                System.out.println("Top ADS");
            } else if (y >= helpScreen.canvasHeight - adsImage.getHeight()) {
                System.out.println("Bottum ADS");
            }
        } else if (currentState == aboutState) {
            // For the about screen, 0 marks the top banner, 2 the bottom banner, and 1 a band one
            // font line plus 5 pixels high just above the bottom banner.
            if (y < adsImage.getHeight()) {
                System.out.println("Top ADS");
                aboutScreen.selectedIndex = 0;
            } else if (y >= aboutScreen.canvasHeight - adsImage.getHeight()) {
                System.out.println("Bottum ADS");
                aboutScreen.selectedIndex = 2;
            } else if (y >= aboutScreen.canvasHeight - adsImage.getHeight() - (aboutScreen.font.getHeight() + 5)
                    && y < aboutScreen.canvasHeight - adsImage.getHeight()) {
                System.out.println("HyperLink");
                aboutScreen.selectedIndex = 1;
            }
        } else if (currentState == disclaimerState) {
            if (y < adsImage.getHeight()) {
                System.out.println("Top ADS");
            } else if (y >= disclaimerScreen.canvasHeight - adsImage.getHeight()) {
                System.out.println("Bottum ADS");
            }
        }

        mypaint();
    }

    /**
     * Sub-screens act on release while the menu acts on press, so a release in the menu state only
     * repaints.
     */
    protected void pointerReleased(int x, int y) {
        if (!orientationOk) {
            return;
        }
        if (currentState != menuState) {
            if (currentState == helpState) {
                helpScreen.handlePointer(x, y);
            } else if (currentState == aboutState) {
                aboutScreen.handlePointer(x, y);
            } else if (currentState == disclaimerState) {
                disclaimerScreen.handlePointer(x, y);
            }
        }
        mypaint();
    }

    protected void pointerDragged(int x, int y) {
    }
    /**
     * Field initializers run before the constructor body, so this large font is replaced there by
     * the size chosen for the screen height.
     */
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
            Font.SIZE_LARGE);
    /**
     * A single row of five labels, drawn in order for rows 1 to 5.
     */
    private String[][] menuLabels = {{"Start", "Disclaimer", "Help", "About", "Exit"}};
    private static final int MENU_ITEM_COLOR = 0x000000;

    /**
     * Element 0 of the vector is read as the banner image and element 1 as its link, and both
     * banners get the same pair; a null image falls back to the placeholder and default link.
     */
    public void adsReceived(Vector vt) {
        adsImage = (Image) vt.elementAt(0);
        adsUrl = (String) vt.elementAt(1);
        bottomAdsImage = (Image) vt.elementAt(0);
        bottomAdsUrl = (String) vt.elementAt(1);
        if (adsImage == null) {
            adsImage = tempImg;
            adsUrl = "http://www.gamestudio.example/";
        }
        if (bottomAdsImage == null) {
            bottomAdsImage = tempImg;
            bottomAdsUrl = "http://www.gamestudio.example/";
        }
        mypaint();
    }

    /**
     * Restores the placeholders without repainting, so they appear on the next paint.
     */
    public void adsReceivedError(int error) {
        try {
            adsImage = tempImg;
            adsUrl = "http://www.gamestudio.example/";
            bottomAdsImage = tempImg;
            bottomAdsUrl = "http://www.gamestudio.example/";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
