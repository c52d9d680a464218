/*
 * Builds one eight-frame strip from the power image, puts four sprites over it and draws them in
 * the four corners of the screen. initSprites must run before paint, once screenWidth and
 * screenHeight hold the canvas size and MenuCanvas.adsImage is loaded, because the tile size
 * depends on both. The image and the sprites are static, so every instance shares them.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Symbol_Animation extends Canvas {

    Timer timer;
    int screenHeight;
    int screenWidth;
    /**
     * Frame order for all four sprites, one entry per frame in the strip.
     */
    public int[] frame = {0, 1, 2, 3, 4, 5, 6, 7};
    public int number = 0;
    public static Image Symbol;
    public static Sprite SymbolLeftup_Sprite;
    public static Sprite SymbolRightup_Sprite;
    public static Sprite SymbolLeftDown_Sprite;
    public static Sprite SymbolRightDown_Sprite;
    private int tileWidth;
    private int tileHeight;
    private int frameCount = 8;
    private int sizeStep = 1;

    final void initSprites() {
        try {
            // The width is rounded down to a multiple of eight and then multiplied by eight; a
            // width of 240 gives 39, rounded to 32, and a strip 256 wide with eight frames of 32.
            tileWidth = (int) (screenWidth * 0.16666666666666663);
            // Height is a fixed share of the screen left after two banner heights, plus twice
            // GameCanvas.topOffset.
            tileHeight = (int) (((screenHeight - 2 * MenuCanvas.adsImage.getHeight() + 2 * GameCanvas.topOffset) * 0.18181818181818182));
            if ((tileWidth % frameCount) != 0) {
                int remainder = tileWidth % frameCount;
                tileWidth = tileWidth - remainder;
            }
            if ((tileHeight % sizeStep) != 0) {
                int remainder = tileHeight % sizeStep;
                tileHeight = tileHeight - remainder;
            }
            tileWidth = tileWidth * frameCount;
            Symbol = Image.createImage("/res/item/power.png");
            Symbol = LoadingCanvas.scaleImage(Symbol, tileWidth, tileHeight);

        } catch (IOException e) {

            System.out.println("Value of");

            e.printStackTrace();
        }


        // Each sprite keeps its own frame and position while sharing the one strip image.
        SymbolLeftup_Sprite = new Sprite(Symbol, Symbol.getWidth() / frameCount, tileHeight);
        SymbolLeftup_Sprite.setFrameSequence(frame);
        SymbolRightup_Sprite = new Sprite(Symbol, Symbol.getWidth() / frameCount, tileHeight);
        SymbolRightup_Sprite.setFrameSequence(frame);
        SymbolRightDown_Sprite = new Sprite(Symbol, Symbol.getWidth() / frameCount, tileHeight);
        SymbolRightDown_Sprite.setFrameSequence(frame);
        SymbolLeftDown_Sprite = new Sprite(Symbol, Symbol.getWidth() / frameCount, tileHeight);
        SymbolLeftDown_Sprite.setFrameSequence(frame);

    }

    /**
     * Top sprites sit at 50 minus topOffset and the bottom ones end at screenHeight minus 50 plus
     * topOffset; nothing is cleared and no frame is advanced here.
     */
    public void paint(Graphics g) {
        SymbolLeftup_Sprite.setPosition(0, 50 - GameCanvas.topOffset);
        SymbolLeftup_Sprite.paint(g);
        SymbolRightup_Sprite.setPosition(screenWidth - SymbolRightup_Sprite.getWidth(), 50 - GameCanvas.topOffset);
        SymbolRightup_Sprite.paint(g);
        SymbolLeftDown_Sprite.setPosition(0, screenHeight - 50 + GameCanvas.topOffset - SymbolLeftDown_Sprite.getHeight());
        SymbolLeftDown_Sprite.paint(g);
        SymbolRightDown_Sprite.setPosition(screenWidth - SymbolRightDown_Sprite.getWidth(), screenHeight - 50 + GameCanvas.topOffset - SymbolRightDown_Sprite.getHeight());
        SymbolRightDown_Sprite.paint(g);
    }

    public void mypaint() {
        repaint();
        serviceRepaints();
    }
}
