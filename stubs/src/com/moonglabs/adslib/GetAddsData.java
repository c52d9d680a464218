/*
 * Stand-in for the ad library, which can't be had here: only the members that the project calls.
 * It serves the ad set on this machine, the PNG file named by the system property adslib.image
 * and the URL in adslib.url; no network.
 */
package src.com.moonglabs.adslib;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Fetches one ad per call of getAdsBannerInThread and hands it to the responder.
 */
public class GetAddsData implements Runnable {

    /**
     * Error code: adslib.image or adslib.url is not set.
     */
    public static final int NO_AD = 1;
    /**
     * Error code: the image file can't be read as an image.
     */
    public static final int READ_FAILED = 2;
    private final AddsResponce responder;

    public GetAddsData(MIDlet midlet, String mlid, int width, int height,
            AddsResponce responder, String store, String fullScreen) {
        this.responder = responder;
    }

    public void getAdsBannerInThread() {
        new Thread(this).start();
    }

    public void run() {
        String imagePath = System.getProperty("adslib.image");
        String url = System.getProperty("adslib.url");
        if (imagePath == null || url == null) {
            responder.adsReceivedError(NO_AD);
            return;
        }
        Image image;
        try {
            InputStream in = new FileInputStream(imagePath);
            try {
                image = Image.createImage(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            responder.adsReceivedError(READ_FAILED);
            return;
        }
        Vector adsData = new Vector();
        adsData.addElement(image);
        adsData.addElement(url);
        responder.adsReceived(adsData);
    }
}
