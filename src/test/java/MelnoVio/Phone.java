package MelnoVio;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.imageio.ImageIO;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the real MIDlet in MicroEmulator, in-process, and acts on it as the phone does.
 */
final class Phone {

    static ApplicationMidlet midlet;
    /**
     * The URLs handed to platformRequest, as the emulator reports them.
     */
    static final Vector urls = new Vector();

    static void start() throws Exception {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                if (text.startsWith("MIDlet requests")) {
                    urls.addElement(text.substring(text.indexOf("URL: ") + 5));
                }
            }
        });
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "MelnoVio.ApplicationMidlet"});
        for (int i = 0; midlet == null && i < 100; i++) {
            midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
            Thread.sleep(50);
        }
    }

    /**
     * Waits up to the given seconds for a screen of this class to show.
     */
    static Displayable waitFor(Class screen, double seconds) throws Exception {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000);
                System.currentTimeMillis() < end; Thread.sleep(50)) {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (screen.isInstance(current)) {
                return current;
            }
        }
        throw new AssertionError(screen.getName() + " not shown, but " + Display.getDisplay(midlet).getCurrent());
    }

    static boolean destroyed() throws Exception {
        for (int i = 0; i < 40 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(50);
        }
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /**
     * The last URL opened within two seconds, or null.
     */
    static String openedUrl() throws Exception {
        for (int i = 0; i < 40 && urls.isEmpty(); i++) {
            Thread.sleep(50);
        }
        String url = urls.isEmpty() ? null : (String) urls.lastElement();
        urls.removeAllElements();
        return url;
    }

    /**
     * Waits up to two seconds for the menu's ad thread to hand over the ad with this URL.
     */
    static void waitForMenuAd(String url) throws Exception {
        for (int i = 0; i < 40 && !url.equals(MenuCanvas.bottomAdsUrl); i++) {
            Thread.sleep(50);
        }
        Assert.assertEquals(url, MenuCanvas.bottomAdsUrl);
    }

    /**
     * Checks that the full-screen ad shows the served ad, and that Click opens its URL.
     */
    static void clickAd(String url) throws Exception {
        WrapperAd ad = (WrapperAd) waitFor(WrapperAd.class, 5);
        Thread.sleep(500);
        Assert.assertEquals(0xCC00CC, pixel(ad, ad.getWidth() / 2, ad.getHeight() / 2));
        command("Click");
        Assert.assertEquals(url, openedUrl());
    }

    /**
     * Chooses Exit on the menu, from Start: up twice wraps over the top banner to the bottom one,
     * up again is Exit.
     */
    static void chooseExit() throws Exception {
        MenuCanvas menu = (MenuCanvas) waitFor(MenuCanvas.class, 10);
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        press(menu, -5);
    }

    /**
     * Presses a key on the menu from the emulator's event thread, as the phone does, and fails
     * with what the handler throws.
     */
    static void press(final MenuCanvas menu, final int key) throws Exception {
        final Vector thrown = new Vector();
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    menu.keyPressed(key);
                } catch (Throwable t) {
                    thrown.addElement(t);
                }
            }
        });
        Thread.sleep(500);
        if (!thrown.isEmpty()) {
            throw new AssertionError(thrown.firstElement());
        }
    }

    /**
     * Presses the command with this label on the current screen, as a soft key does.
     */
    static void command(String label) {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        Vector commands = access.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                access.commandAction(command, access.getCurrent());
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /**
     * Paints the canvas off-screen and returns its pixels, row by row, as 0xRRGGBB.
     */
    static int[] screen(Canvas canvas) throws Exception {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Image image = Image.createImage(width, height);
        Method paint = canvas.getClass().getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        paint.invoke(canvas, new Object[] {image.getGraphics()});
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    static int pixel(Canvas canvas, int x, int y) throws Exception {
        return screen(canvas)[y * canvas.getWidth() + x];
    }

    /**
     * Whether the canvas paints anything over the background in the box from (x0, y0) to (x1, y1).
     */
    static boolean marks(Canvas canvas, int background, int x0, int y0, int x1, int y1) throws Exception {
        int[] screen = screen(canvas);
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                if (screen[y * canvas.getWidth() + x] != background) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Serves a flat 0xCC00CC ad through the ad library's stand-in.
     */
    static void serveAd(String url) throws Exception {
        File file = File.createTempFile("adslib", ".png");
        file.deleteOnExit();
        BufferedImage ad = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 30; y++) {
                ad.setRGB(x, y, 0xCC00CC);
            }
        }
        ImageIO.write(ad, "png", file);
        System.setProperty("adslib.image", file.getPath());
        System.setProperty("adslib.url", url);
    }
}
