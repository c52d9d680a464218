/*
 * Checks the menu, its disclaimer, help and about screens, the reading screen, the orientation
 * message, the ad fallback, image scaling and text wrapping, all in one emulator run started with
 * no ad served. The class setup starts the phone once and reads the screen size that the loading
 * screen published; before each test the menu is put back in its list state and the recorded URLs
 * are cleared. The tests share static state in MenuCanvas and GameCanvas, so a test that changes
 * the served ad puts the placeholder back before it ends.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu and the screens it opens, in one run of the app started with no ad.
 */
public class ScreensTest {

    /**
     * Colour of the selection highlight, as the menu and the reading screen paint it.
     */
    private static final int HIGHLIGHT = 0xF6EA2E;
    // The placeholder art: menu background, row, selected row's sprite, game background, pages.
    private static final int BACKGROUND = 0x144628;
    private static final int ROW = 0x1E2878;
    private static final int SPRITE = 0xFADC3C;
    private static final int GAME_BACKGROUND = 0xD2D2D2;
    private static final int PAGE_1 = 0xE67878;
    private static final int PAGE_2 = 0x78C878;
    private static final int PAGE_5 = 0xBE78D2;
    private static int width;
    private static int height;
    private MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        System.clearProperty("adslib.image");
        Phone.start();
        Phone.waitFor(MenuCanvas.class, 10);
        // Read only once the menu shows, since the loading screen sets these values before it.
        width = Constants.CANVAS_WIDTH;
        height = Constants.CANVAS_HEIGHT;
    }

    @Before
    public void showMenu() throws Exception {
        Phone.midlet.showMenu();
        // showMenu only swaps the screen; a sub-screen left open by an earlier test stays open
        // unless the state is reset here.
        MenuCanvas.currentState = MenuCanvas.menuState;
        menu = (MenuCanvas) Phone.waitFor(MenuCanvas.class, 2);
        // Cleared so that openedUrl returns only URLs opened by the current test.
        Phone.urls.removeAllElements();
    }

    /**
     * The top of menu row 1 to 5: five rows an eighth of the screen high, centred.
     */
    private static int rowTop(int row) {
        // Worked example for a 320-high screen: rows are 40 high, the block is 200 high, so row 1
        // starts at 160 - 100 = 60 and row 3 at 140.
        return height / 2 - 5 * (height / 8) / 2 + (row - 1) * (height / 8);
    }

    /**
     * Sends both halves of a tap, as a touch screen does.
     */
    private void tap(int x, int y) {
        menu.pointerPressed(x, y);
        menu.pointerReleased(x, y);
    }

    private void tapRow(int row) {
        // Adds a sixteenth of the height, half a row, to tap the row's middle.
        tap(width / 2, rowTop(row) + height / 16);
    }

    @Test
    public void menuSelectsWithWrapAndOpensTheSelection() throws Exception {
        // A tap at the top edge hits the top banner; with no ad served it opens the placeholder
        // URL.
        tap(width / 2, 1);
        assertEquals("http://www.gamestudio.example/", Phone.openedUrl());
        // Up from the top banner wraps to the bottom one, down wraps back.
        menu.keyPressed(-1);
        assertEquals(HIGHLIGHT, Phone.pixel(menu, 1, height - 31));
        menu.keyPressed(-2);
        assertEquals(HIGHLIGHT, Phone.pixel(menu, 1, 30));
        menu.keyPressed(-2);
        // The selected row shows the sprite, the others the row image.
        assertEquals(SPRITE, Phone.pixel(menu, width / 2 - 45, rowTop(1) + 2));
        assertEquals(ROW, Phone.pixel(menu, width / 2 - 45, rowTop(2) + 2));
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        // Two downs from row 1 select row 3, so fire opens the help screen, whose text starts near
        // y 60.
        menu.keyPressed(-5);
        assertTrue(Phone.marks(menu, BACKGROUND, 2, 60, 36, 72));
        // The back key returns to the list before the first row is tapped.
        menu.keyPressed(-7);
        tapRow(1);
        Phone.waitFor(GameCanvas.class, 2);
    }

    @Test
    public void disclaimerOpensTheBottomBannerAndGoesBack() throws Exception {
        tapRow(2);
        // The text starts just below the top banner, at the left edge.
        assertTrue(Phone.marks(menu, BACKGROUND, 2, 40, 36, 52));
        menu.keyPressed(-5);
        assertEquals(MenuCanvas.bottomAdsUrl, Phone.openedUrl());
        // Both the fire key and a tap in the bottom-left corner open the bottom banner's URL.
        tap(5, height - 5);
        assertEquals(MenuCanvas.bottomAdsUrl, Phone.openedUrl());
        // A tap in the bottom-right corner leaves the screen.
        tap(width - 2, height - 2);
        assertEquals(MenuCanvas.menuState, MenuCanvas.currentState);
        tapRow(2);
        menu.keyPressed(-7);
        assertEquals(MenuCanvas.menuState, MenuCanvas.currentState);
    }

    @Test
    public void helpOpensTheBottomBannerAndGoesBack() throws Exception {
        tapRow(3);
        // The help text starts lower than the disclaimer's.
        assertFalse(Phone.marks(menu, BACKGROUND, 2, 40, 36, 52));
        assertTrue(Phone.marks(menu, BACKGROUND, 2, 60, 36, 72));
        tap(5, 5);
        assertEquals(MenuCanvas.bottomAdsUrl, Phone.openedUrl());
        menu.keyPressed(-7);
        assertEquals(MenuCanvas.menuState, MenuCanvas.currentState);
    }

    @Test
    public void aboutSelectsWithWrapAndOpensTheSelection() throws Exception {
        tapRow(4);
        assertTrue(Phone.marks(menu, BACKGROUND, width / 2 - 15, 35, width / 2 + 15, 47));
        // A tap on the link selects it and opens the privacy policy.
        tap(width / 2, height - 55);
        assertEquals("http://www.sample-studio.example/privacy-policy.html", Phone.openedUrl());
        menu.keyPressed(-1);
        assertEquals(HIGHLIGHT, Phone.pixel(menu, width / 2, 30));
        menu.keyPressed(-1);
        assertEquals(HIGHLIGHT, Phone.pixel(menu, width / 2, height - 32));
        menu.keyPressed(-2);
        assertEquals(HIGHLIGHT, Phone.pixel(menu, width / 2, 30));
        // After the wrap and one step down, the top banner is selected again, so fire opens its
        // URL.
        menu.keyPressed(-5);
        assertEquals(MenuCanvas.adsUrl, Phone.openedUrl());
        tap(width - 2, height - 2);
        assertEquals(MenuCanvas.menuState, MenuCanvas.currentState);
    }

    @Test
    public void readingScreenScrollsByHeldKeysAndTaps() throws Exception {
        tapRow(1);
        GameCanvas game = (GameCanvas) Phone.waitFor(GameCanvas.class, 2);
        assertEquals(GAME_BACKGROUND, Phone.pixel(game, width / 2, height / 2));
        game.pointerPressed(width / 2, height / 2);
        assertEquals(PAGE_1, Phone.pixel(game, width / 2, height / 2));
        // The corner symbols animate while it runs.
        int frame = Symbol_Animation.SymbolLeftup_Sprite.getFrame();
        // A held down key scrolls on to the next page.
        game.keyPressed(-2);
        // Gives the animation timer time to move the corner symbol on at least one frame.
        Thread.sleep(300);
        assertNotEquals(frame, Symbol_Animation.SymbolLeftup_Sprite.getFrame());
        // The key is held for 1.5 seconds in all, long enough to scroll from page 1 to page 2.
        Thread.sleep(1200);
        game.keyReleased(-2);
        assertEquals(PAGE_2, Phone.pixel(game, width / 2, 150));
        // A tap held in the upper half scrolls back.
        game.pointerPressed(width / 2, height / 2 - 10);
        Thread.sleep(2000);
        game.pointerReleased(width / 2, height / 2 - 10);
        assertEquals(PAGE_1, Phone.pixel(game, width / 2, 150));
        game.keyPressed(-7);
        Phone.waitFor(MenuCanvas.class, 2);
        Thread.sleep(200);
        // The short sleep lets the reading screen stop before its flag is checked.
        assertFalse(GameCanvas.started);
        // Back again, it waits for fire.
        tapRow(1);
        Phone.waitFor(GameCanvas.class, 2);
        // On return the pages are hidden again until fire or a tap starts the reading.
        assertEquals(GAME_BACKGROUND, Phone.pixel(game, width / 2, height / 2));
        game.keyPressed(-5);
        assertEquals(PAGE_1, Phone.pixel(game, width / 2, height / 2));
    }

    @Test
    public void readingScreenSelectsWithWrapAndScrollsWithinItsPages() throws Exception {
        Phone.midlet.startGame();
        GameCanvas game = (GameCanvas) Phone.waitFor(GameCanvas.class, 2);
        game.pointerPressed(width / 2, height / 2);
        // Right from the pages selects the bottom banner, then wraps to the top one.
        game.keyPressed(-4);
        assertEquals(HIGHLIGHT, Phone.pixel(game, width / 2, height - 37));
        game.keyPressed(-5);
        assertEquals(MenuCanvas.bottomAdsUrl, Phone.openedUrl());
        game.keyPressed(-4);
        assertEquals(HIGHLIGHT, Phone.pixel(game, width / 2, 35));
        game.keyPressed(-3);
        assertEquals(HIGHLIGHT, Phone.pixel(game, width / 2, height - 37));
        game.keyPressed(-3);
        assertTrue(GameCanvas.started);
        // Far more steps than the pages need, to show that scrolling stops at the last page.
        for (int i = 0; i < 300; i++) {
            game.HandleUp();
        }
        // The last page stops at the bottom band.
        assertEquals(PAGE_5, Phone.pixel(game, width / 2, height - 40));
        for (int i = 0; i < 300; i++) {
            game.HandleDown();
        }
        // The first page stops at the top band.
        assertEquals(PAGE_1, Phone.pixel(game, width / 2, 35));
        // A tap on either band opens the ad that the menu has fetched since.
        Phone.serveAd("http://ads.example/later");
        menu.getAdd();
        Phone.waitForMenuAd("http://ads.example/later");
        game.pointerPressed(5, height - 5);
        assertEquals("http://ads.example/later", Phone.openedUrl());
        game.pointerPressed(5, 5);
        assertEquals("http://ads.example/later", Phone.openedUrl());
        // Puts the placeholder ad back so that the other tests, whose order is not fixed, still
        // see it.
        System.clearProperty("adslib.image");
        menu.getAdd();
        Phone.waitForMenuAd("http://www.gamestudio.example/");
    }

    @Test
    public void anotherSizeShowsTheOrientationMessage() throws Exception {
        // Width and height swapped: both screens then paint the dark orientation message instead
        // of their content.
        menu.sizeChanged(height, width);
        assertEquals(0x191919, Phone.pixel(menu, 0, 0));
        menu.sizeChanged(width, height);
        assertEquals(BACKGROUND, Phone.pixel(menu, 0, height / 2));
        Phone.midlet.startGame();
        GameCanvas game = (GameCanvas) Phone.waitFor(GameCanvas.class, 2);
        game.sizeChanged(height, width);
        assertEquals(0x191919, Phone.pixel(game, 0, height / 2));
        game.sizeChanged(width, height);
        assertEquals(GAME_BACKGROUND, Phone.pixel(game, 0, height / 2));
    }

    @Test
    public void adWithoutAnImageFallsBackToThePlaceholder() {
        Vector ad = new Vector();
        // An answer whose image is null, with a URL.
        ad.addElement(null);
        ad.addElement("http://ads.example/none");
        menu.adsReceived(ad);
        assertSame(MenuCanvas.tempImg, MenuCanvas.adsImage);
        assertSame(MenuCanvas.tempImg, MenuCanvas.bottomAdsImage);
        // The URL also stays the placeholder one, not the URL of the imageless answer.
        assertEquals("http://www.gamestudio.example/", MenuCanvas.adsUrl);
    }

    @Test
    public void scaleImageKeepsSizeColourAndTransparency() {
        // A 2×1 source: an opaque blue-grey pixel on the left, a fully transparent one on the
        // right.
        Image source = Image.createRGBImage(new int[] {0xFF336699, 0x00000000}, 2, 1, true);
        Image scaled = LoadingCanvas.scaleImage(source, 8, 3);
        assertEquals(8, scaled.getWidth());
        assertEquals(3, scaled.getHeight());
        int[] rgb = new int[24];
        scaled.getRGB(rgb, 0, 8, 0, 0, 8, 3);
        // Index 8 is row 1, column 0, which comes from the left source pixel; index 15 is row 1,
        // column 7, from the transparent right one.
        assertEquals(0xFF336699, rgb[8]);
        assertEquals(0, rgb[15] >>> 24);
    }

    @Test
    public void textRowsBreakAtBangsAndWrapAtTheWidth() {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // A "!" forces a row break, and the space before it does not stay in the first row.
        assertArrayEquals(new String[] {"first", "second"}, HelpScreen.getTextRows("first !second", font, 500));
        int width = font.stringWidth("aaa bbb");
        assertArrayEquals(new String[] {"aaa bbb", "ccc"}, HelpScreen.getTextRows("aaa bbb ccc", font, width));
        // A word wider than the limit takes a row of its own and is not split.
        assertArrayEquals(new String[] {"a", "widerthanall", "b"}, HelpScreen.getTextRows("a widerthanall b", font, font.stringWidth("a b")));
        // Empty text gives no rows at all.
        assertEquals(0, HelpScreen.getTextRows("", font, width).length);
    }
}
