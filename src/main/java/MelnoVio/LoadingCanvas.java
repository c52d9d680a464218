package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash canvas: captures the screen size once, publishes it through Constants, preloads images,
 * then advances a progress bar and a full-screen image one step per paint before handing over to
 * the menu.
 */
public class LoadingCanvas extends Canvas {

    private TextWriter textWriter; // writes the site text on the loading screen
    private Timer timer; // a timer to perform the loading screen process
    private Image logoImage; // the game logo image
    private static Image mainImage; // full-screen image shown once the progress bar is filled
    private int initialHeight; // initially set to canvas.height
    private int currentHeight;
    private int initialWidth;
    private int currentWidth;
    private int barOffsetX = 50;
    private int progress = 0; // the progress of the bar in loading screen
    private int stage = 0; // a counter
    private int barOffsetY = 80;
    private int progressStep = 4;
    private int textOffsetY = 70; // offset from the bottom for the site text
    private ApplicationMidlet midlet;

    private boolean sizeSupported = false; //tells that whether the distination device
    //support the size of the game
    public void darwNoSupport(Graphics g) {
    }

    // set the new size here
    protected void sizeChanged(int w, int h) {
        // Any size other than the one captured in the constructor switches paint to the "not
        // supported" screen; a match only sets the flag, so the normal screen returns on the next
        // paint.
        currentHeight = h;
        currentWidth = w;
        if (initialHeight == currentHeight && initialWidth == currentWidth) {
            System.out.println("Hellloooooooooooooooooooooooiiiii====" + (++matchCount));
            sizeSupported = true;
        } else {
            ++mismatchCount;
            System.out.println("Helllooooooooooooooooooooooojjjj====" + initialHeight + "hellliii" + initialWidth);
            sizeSupported = false;
            repaint();
        }

    }

    public static Image back;
    private int matchCount = 0;
    private int mismatchCount = 0;

    public LoadingCanvas(ApplicationMidlet midlet) {
        // Full-screen mode is set before the size is read, so the captured size is the full-screen
        // one.
        this.setFullScreenMode(true);
        sizeSupported = true;
        initialHeight = getHeight();
        initialWidth = getWidth();
        // Other canvases size themselves from these values, so this canvas has to be built before
        // them.
        Constants.CANVAS_HEIGHT = initialHeight;
        Constants.CANVAS_WIDTH = initialWidth;

        Constants.CANVAS_HEIGHT = this.getHeight();
        Constants.CANVAS_WIDTH = this.getWidth();

        this.textWriter = new TextWriter();
        this.midlet = midlet;
        try {
            System.out.println("before loading");
            logoImage = Image.createImage("/res/logo.png");
            logoImage = LoadingCanvas.scaleImage(logoImage, (int) (initialWidth * 0.8333333333333334), (int) (initialHeight * 0.14375));
            System.out.println("before loading2");
            mainImage = Image.createImage("/res/main.png");
            back = Image.createImage("/res/back.png");
            back = LoadingCanvas.scaleImage(back, (int) (initialWidth * 0.20833333333333337), (int) (initialHeight * 0.075));
            Image.createImage("/res/background.png");
            LoadingCanvas.scaleImage(Image.createImage("/res/add.png"), initialWidth, 50);
        } catch (Exception e) {
        }
        // Created once; the task first runs after 10 ms and then every 500 ms.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new LoadingTimerTask(this), 10, 500);
        }

    }

    /**
     * Bilinear scaling in fixed point with 4 fractional bits, one unit being 1/16 pixel.
     * createRGBImage needs width and height above zero. The result keeps alpha.
     */
    public static Image scaleImage(Image src, int width, int height) {
        int sWidth = src.getWidth();
        int sHeight = src.getHeight();
        int[] rgbSrcData = new int[sWidth * sHeight];
        int scaledPixel, srcPixel,
                i, // target row
                j, // target column
                k, // source row
                l; // source column
        // target pixel weight, Fixed Point
        int p;
        // accumulated target pixel weight, Fixed Point
        int pa,
                // accumulated target pixel alpha weight, Fixed Point
                pas,
                // accumulated target pixel red weight, Fixed Point
                pr,
                // accumulated target pixel green weight, Fixed Point
                pg,
                // accumulated target pixel blue weight, Fixed Point
                pb;
        src.getRGB(rgbSrcData, 0, sWidth, 0, 0, sWidth, sHeight);
        int[] rgbTrgData = new int[width * height];

        // pre-cal the column (l) of nearest bigger source_pixel to target_pixel
        int ddA = sWidth - 1 << 4;
        int ddB = sWidth << 3;
        int[] LAT = new int[width];
        for (i = 0; i < width; ++i) {
            // Maps the centre of target column i into the source in sixteenths, less half a pixel:
            // ((2i+1) * sWidth * 8) / width - 8. With sWidth 4 and width 8, i=1 gives 4 (column 0,
            // weight 4/16), i=0 gives -4, clamped to 0, and i=7 gives 52, clamped to 48 (column
            // 3).
            LAT[i] = ((i << 1) + 1) * ddB / width - 8;
            if (LAT[i] < 0) {
                LAT[i] = 0;
            } else if (LAT[i] > ddA) {
                LAT[i] = ddA;
            }
        }

        // pre-cal the row (k) of nearest bigger source_pixel to target_pixel
        sHeight = src.getHeight();
        ddA = sHeight - 1 << 4;
        ddB = sHeight << 3;
        int[] KAT = new int[height];
        for (i = 0; i < height; ++i) {
            KAT[i] = ((i << 1) + 1) * ddB / height - 8;
            if (KAT[i] < 0) {
                KAT[i] = 0;
            } else if (KAT[i] > ddA) {
                KAT[i] = ddA;
            }
        }

        // pre-cal int pixel weights along the columns and rows
        int[] KAH = new int[2];
        int[] LAW = new int[2];
        int[] KAR = new int[2];
        int[] KAG = new int[2];

        // ---The core Bilinear Interplotion algorithm---
        for (i = 0; i < height; ++i) {
            // calculate nearest Y source_pixels and weights
            k = KAT[i] >>> 4;
            KAG[1] = KAT[i] & 0xF;
            KAG[0] = 16 - KAG[1];
            KAH[0] = k;
            // With a zero fraction the second neighbour repeats k, so no row past the last is
            // read; its weight is 0 and it is skipped anyway.
            KAH[1] = (KAG[1] == 0) ? k : k + 1;
            for (j = 0; j < width; ++j) {
                // calculate nearest X source_pixels and weights
                k = LAT[j] >>> 4;
                KAR[1] = LAT[j] & 0xF;
                KAR[0] = 16 - KAR[1];
                LAW[0] = k;
                LAW[1] = (KAR[1] == 0) ? k : k + 1;

                // The needed 4 bilinear weights are: KAG*KAR, KAG*(16-KAR),
                // (16-KAG)*KAR, and (16-KAG)*(16-KAR).
                p = 0;
                pa = pas = pr = pg = pb = 0;
                for (k = 0; k < 2; ++k) {
                    if (KAG[k] == 0) {
                        continue;
                    }
                    for (l = 0; l < 2; ++l) {
                        if (KAR[l] == 0) {
                            continue;
                        }
                        // calculate and add source_pixel weight
                        // into target_pixel
                        p += KAG[k] * KAR[l];
                        // fully transparent source pixels add no color
                        srcPixel = rgbSrcData[LAW[l] + KAH[k] * src.getWidth()];
                        if (srcPixel >>> 24 == 0) {
                            continue;
                        }

                        // color channels are weighted by alpha times the bilinear weight
                        scaledPixel = (srcPixel >>> 24) * KAG[k] * KAR[l];
                        pas += scaledPixel;
                        pr += (srcPixel >>> 16 & 0xFF) * scaledPixel;
                        pg += (srcPixel >>> 8 & 0xFF) * scaledPixel;
                        pb += (srcPixel & 0xFF) * scaledPixel;
                    }
                }
                // If every neighbour is transparent the target pixel stays 0, fully transparent.
                if (pas > 0) {
                    pa = pas / p;
                    // unpremultiply the target_pixel color values
                    pr /= pas;
                    pg /= pas;
                    pb /= pas;
                }
                rgbTrgData[j + i * width] = (pa << 24) | (pr << 16) | (pg << 8) | pb;
            } // for j
        } // for i
        return Image.createRGBImage(rgbTrgData, width, height, true);
    }

    /* (non-Java-doc)
     * @see javax.microedition.lcdui.Canvas#paint(Graphics g)
     */
    public void paint(Graphics g) {

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, initialWidth, initialHeight);
        // Each paint is one stage, so repaints from sizeChanged also advance it. Stages 0-5 grow
        // the bar, 6-10 show the main image, 11 stops the timer and opens the menu.
        if (sizeSupported) {

            g.drawImage(logoImage, initialWidth / 2,
                    (initialHeight / 2) - 2 * logoImage.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 0, 0);
            // The 100-pixel outline is centred by the 50 offset; progress rises by 4 to 20, and
            // 20*5 fills it by stage 5.
            g.fillRect(initialWidth / 2 - barOffsetX, initialHeight - barOffsetY,
                    progress * 5, 5);
            g.setColor(0, 0, 0);
            g.drawRect(initialWidth / 2 - barOffsetX, initialHeight - barOffsetY, 100, 5);
            g.setColor(255, 0, 0);
            textWriter.paint(g, "www.gamestudio.example", initialWidth / 2, initialHeight - textOffsetY, 5, 6);
            if (stage < 6) {
                if (progress < 20) {
                    progress += progressStep;
                }
            } else if ((stage > 5) && (stage <= 10) && sizeSupported) {
                // The main image is scaled again on every paint in this range.
                g.drawImage(scaleImage(mainImage, initialWidth, initialHeight), initialWidth / 2, initialHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            } else if (stage == 11) {
                // Always true at stage 11; showMenu is reached only at this one stage value.
                if (stage > 6) {
                    if (sizeSupported) {
                        if (this.timer != null) {
                            this.timer.cancel();
                            this.timer = null;
                        } else {
                            repaint();
                        }
                    }
                    midlet.showMenu();

                }
            }
            stage++;
        } else if (!sizeSupported) {
            // Uses the current size, since the captured size no longer matches the screen.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, currentWidth, currentHeight);
            g.drawImage(logoImage, currentWidth / 2,
                    (currentHeight / 2) - 2 * logoImage.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            g.setColor(0, 0, 0);
            g.drawString("SIZE NOT SUPORTED.", currentWidth / 2, currentHeight / 2, Graphics.HCENTER | Graphics.TOP);
        }
    } // end paint

    protected void pointerPressed(int x, int y) {
    }

    protected void keyPressed(int key) {
    }

    public void mypaint() {

        // serviceRepaints blocks until the pending paint has run, so the paint is finished when
        // this returns.
        repaint();
        serviceRepaints();

    }
}
