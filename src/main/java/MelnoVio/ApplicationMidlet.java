package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start that the phone calls: a full-screen ad first, then the loading screen, the menu and
 * the game, each of which calls back in here.
 */
public class ApplicationMidlet extends MIDlet {

    /**
     * The jar's App-ID attribute, read in startApp.
     */
    static String appId;
    private boolean started = false;
    private MenuCanvas menuCanvas;
    private GameCanvas gameCanvas;

    protected void startApp() {
        // A resume after pauseApp keeps the screen that was showing.
        if (!started) {
            started = true;
            appId = getAppProperty("App-ID");
            WrapperAd adForm = new WrapperAd();
            // Shown before the fetch starts, since the ad library may answer at once and move on.
            Display.getDisplay(this).setCurrent(adForm);
            adForm.AdsForm(this, true);
        }
    }

    public void continueToApp() {
        // LoadingCanvas publishes the screen size in Constants, so it comes before the others.
        Display.getDisplay(this).setCurrent(new LoadingCanvas(this));
    }

    public void showMenu() {
        if (menuCanvas == null) {
            menuCanvas = new MenuCanvas(this);
        }
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    public void startGame() {
        if (gameCanvas == null) {
            gameCanvas = new GameCanvas(this);
        }
        gameCanvas.SetIninitalValues();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void back() {
        showMenu();
    }

    public void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
