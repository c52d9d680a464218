/*
 * Full-screen ad canvas. AdsForm starts a 500 ms timer and a threaded ad fetch, and paint shows a
 * cycling loading message driven by count until a result arrives. A received image is centred and
 * gets Click plus either Skip or Exit. A null image, an error, or 30 timer ticks instead hand
 * control back to the midlet, which continues the app in skip mode and exits otherwise. The timer
 * is stopped on each of these outcomes.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class WrapperAd extends Canvas implements CommandListener, AddsResponce {
	private Image adImage = null;
	private Command clickCommand;
	private Command exitCommand;
	private Command skipCommand;
	private String clickUrl;
	public static GetAddsData getAds;
	ApplicationMidlet midlet;
	private String loadingTexts[] = { "Loading Data.", "Loading Data..",
			"Loading Data..." };
	/**
	 * When true, every outcome continues to the app; when false, every outcome exits.
	 */
	boolean skipMode = true;
	private int canvasWidth = getWidth();
	private int canvasHeight = getHeight();
	private Timer adTimer;
	private Font loadingFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	/**
	 * Raised by the timer task every 500 ms; it selects the loading text and ends the wait at 30,
	 * about 15 seconds.
	 */
	int count = 0;

	/**
	 * Keeps the background fill and centring in paint in step with the current canvas size.
	 */
	public void sizeChanged(int w, int h) {
		canvasHeight = h;
		canvasWidth = w;
	}

	// Start the process to fetch ad from server
	public void AdsForm(ApplicationMidlet midlet, boolean skipmode) {
		// Resetting count restarts both the loading animation and the 30-tick timeout for each new
		// request.
		this.count = 0;
		this.midlet = midlet;
		this.canvasWidth = getWidth();
		this.canvasHeight = getHeight();
		this.skipMode = skipmode;
		// This canvas is registered as the callback that receives adsReceived or adsReceivedError.
		getAds = new GetAddsData(this.midlet,Constants.MLID ,canvasWidth, canvasHeight,this, "other", "true");
		// The timer starts before the fetch, since an answer may come at once and stops it.
		startTimer();
		getAds.getAdsBannerInThread();
	}

	protected void paint(Graphics g) {
		if ("other".equals("ovi")) {
			g.setColor(255, 255, 255);
		} else {
			g.setColor(0, 0, 0);
		}
		g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
		g.setFont(loadingFont);

		if ("other".equals("ovi")) {
			g.setColor(0, 0, 0);
		} else {
			g.setColor(255, 255, 255);
		}
		if (adImage != null)
			g
					.drawImage(adImage, this.canvasWidth / 2,
							this.canvasHeight / 2, Graphics.VCENTER
									| Graphics.HCENTER);

		else {
			// count % 3 cycles 0, 1, 2, giving one, two and then three dots.
			g.drawString(loadingTexts[count % 3], this.canvasWidth / 2,
					this.canvasHeight / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void startTimer() {
		// The null check stops a second call from scheduling a second task; the first tick comes
		// after 500 ms, then every 500 ms.
		if (adTimer == null) {
			adTimer = new Timer();
			adTimer.schedule(new WrapperAdTimerTask(this), 500, 500);

		}
	}

	final void stopTimer() {
		// Clearing the field after cancel lets startTimer create a fresh timer later.
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
	}

	public void adsReceived(Vector adsData) {
		// Element 0 must be an Image (or null) and element 1 a String, or the casts throw.
		adImage = (Image) adsData.elementAt(0);
		clickUrl = (String) adsData.elementAt(1);
		if (adImage != null) {

			this.repaint();
			this.serviceRepaints();
			clickCommand = new Command("Click", Command.OK, 1);
			skipCommand = new Command("Skip", Command.CANCEL, 2);
			exitCommand = new Command("Exit", Command.EXIT, 3);

			// Any exception from removal is swallowed so the command setup still continues.
			try {
				this.removeCommand(clickCommand);
				this.removeCommand(skipCommand);
				this.removeCommand(exitCommand);

			} catch (Exception e) {

			}
			// Offer Skip when skipping is allowed, otherwise Exit
			if (skipMode) {
				this.addCommand(clickCommand);
				this.addCommand(skipCommand);

			} else {
				this.addCommand(clickCommand);
				this.addCommand(exitCommand);
			}
			this.setCommandListener(this);
		} else {
			// Without an image there is nothing to show, so this leaves the ad exactly as the
			// error path does.
			if (skipMode) {
				midlet.continueToApp();
			} else {
				midlet.exitApp();
			}

		}
		// The timer is stopped after either branch, so the timeout cannot fire after a result.
		stopTimer();

	}

	public void adsReceivedError(int errorCode) {
		if (skipMode) {
			midlet.continueToApp();
		} else {
			midlet.exitApp();
		}
		stopTimer();

	}

	public void commandAction(Command command, Displayable displayable) {
		// On failure the stack trace is printed and the ad stays on screen.
		if (command == clickCommand) {
			try {
				midlet.platformRequest(clickUrl);
			} catch (ConnectionNotFoundException e) {

				e.printStackTrace();
			}

		}
		if (command == skipCommand) {
			midlet.continueToApp();
		}

		if (command == exitCommand) {
			midlet.exitApp();
		}
	}

}
