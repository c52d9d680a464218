package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One run of the app, started with no ad served: the start goes straight on, and an ad served
 * later shows on exit. The tests follow each other.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitAdTest {

    @BeforeClass
    public static void start() throws Exception {
        System.clearProperty("adslib.image");
        Phone.start();
    }

    @Test
    public void step1_startGoesOnAtOnceWithoutAnAd() throws Exception {
        Phone.waitFor(LoadingCanvas.class, 2);
    }

    @Test
    public void step2_timesOutAfter30TicksWithNoAnswer() throws Exception {
        Phone.waitFor(MenuCanvas.class, 10);
        WrapperAd ad = new WrapperAd();
        ad.midlet = Phone.midlet;
        WrapperAdTimerTask tick = new WrapperAdTimerTask(ad);
        // "Loading Data." grows a dot a tick.
        int oneDot = lit(ad);
        tick.run();
        assertTrue(oneDot > 0 && lit(ad) > oneDot);
        // The 29th tick still waits; the 30th goes on to the app.
        ad.count = 28;
        tick.run();
        Phone.waitFor(MenuCanvas.class, 1);
        tick.run();
        Phone.waitFor(LoadingCanvas.class, 2);
    }

    @Test
    public void step3_menuAsksForANewAdEvery25Ticks() throws Exception {
        MenuCanvas menu = (MenuCanvas) Phone.waitFor(MenuCanvas.class, 10);
        Phone.serveAd("http://ads.example/exit");
        MenuCanvasTimerTask tick = new MenuCanvasTimerTask(menu);
        for (int i = 0; i < 24; i++) {
            tick.run();
        }
        Thread.sleep(300);
        assertSame(MenuCanvas.tempImg, MenuCanvas.adsImage);
        tick.run();
        Phone.waitForMenuAd("http://ads.example/exit");
        assertEquals(0xCC00CC, Phone.pixel(menu, 1, 1));
    }

    @Test
    public void step4_exitAdShowsTheAdWithClickAndExit() throws Exception {
        Phone.chooseExit();
        Phone.clickAd("http://ads.example/exit");
        Phone.command("Exit");
        assertTrue(Phone.destroyed());
    }

    private static int lit(WrapperAd ad) throws Exception {
        int[] screen = Phone.screen(ad);
        int count = 0;
        for (int i = 0; i < screen.length; i++) {
            if (screen[i] != 0) {
                count++;
            }
        }
        return count;
    }
}
