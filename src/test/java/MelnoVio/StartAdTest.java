package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One run of the app, started with an ad served: start ad, loading screen, menu, exit without an
 * ad. The tests follow each other.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAdTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.serveAd("http://ads.example/start");
        Phone.start();
    }

    @Test
    public void step1_startAdShowsTheAdWithClickAndSkip() throws Exception {
        Phone.clickAd("http://ads.example/start");
        Phone.command("Skip");
        Phone.waitFor(LoadingCanvas.class, 2);
    }

    @Test
    public void step2_loadingScreenFillsTheBarThenOpensTheMenu() throws Exception {
        LoadingCanvas loading = (LoadingCanvas) Phone.waitFor(LoadingCanvas.class, 2);
        int width = Constants.CANVAS_WIDTH;
        int height = Constants.CANVAS_HEIGHT;
        // The logo (placeholder 0x285AC8) stands two of its heights above the middle; the bar's red
        // start is near the bottom.
        assertEquals(0x285AC8, Phone.pixel(loading, width / 2, height / 2 - 40));
        assertEquals(0xFF0000, Phone.pixel(loading, width / 2 - 49, height - 78));
        // The site text, below the bar.
        assertTrue(Phone.marks(loading, 0xFFFFFF, width / 2 - 40, height - 73, width / 2 + 40, height - 64));
        // Turned on its side, the bar gives way to the "SIZE NOT SUPORTED." screen.
        loading.sizeChanged(height, width);
        assertEquals(0xFFFFFF, Phone.pixel(loading, width / 2 - 49, height - 78));
        loading.sizeChanged(width, height);
        MenuCanvas menu = (MenuCanvas) Phone.waitFor(MenuCanvas.class, 10);
        // The banners show the ad that the library served, once its thread has answered.
        Phone.waitForMenuAd("http://ads.example/start");
        assertEquals(0xCC00CC, Phone.pixel(menu, 1, 1));
    }

    @Test
    public void step3_exitWithoutAnAdExitsAtOnce() throws Exception {
        System.clearProperty("adslib.image");
        Phone.chooseExit();
        assertTrue(Phone.destroyed());
    }
}
