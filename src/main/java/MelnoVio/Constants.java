package MelnoVio;

/**
 * Values shared by the canvases: the screen size that LoadingCanvas publishes, and the publisher
 * id handed to the ad library.
 */
public class Constants {

    public static int CANVAS_WIDTH;
    public static int CANVAS_HEIGHT;
    public static String MLID = "MLID-PLACEHOLDER";
}
