/*
 * Menu timer tick that advances the boom sprite, redraws the menu, fills any empty ad slot with
 * the placeholder image and link, and asks for a new ad every 25 ticks.
 */
package MelnoVio;

import java.util.TimerTask;

final class MenuCanvasTimerTask extends TimerTask {
	private MenuCanvas menuCanvas;
	private int frameCounter = 1;

	public MenuCanvasTimerTask(MenuCanvas parent) {
		menuCanvas = parent;
	}

	public final void run() {
		menuCanvas.boomSprite.nextFrame();
		menuCanvas.mypaint();
		// Use the placeholder image and link until an ad has been loaded
		if (MenuCanvas.adsImage == null) {
			MenuCanvas.adsImage = MenuCanvas.tempImg;
			MenuCanvas.adsUrl = "http://www.adhost.example/";

		}
		if (MenuCanvas.bottomAdsImage == null) {
			MenuCanvas.bottomAdsImage = MenuCanvas.tempImg;
			MenuCanvas.bottomAdsUrl = "http://www.adhost.example/";

		}
		// frameCounter starts at 1, so getAdd first runs on tick 25; it resets to 0 and then
		// increments to 1, so later calls come every 25 ticks.
		if (frameCounter % 25 == 0) {
			menuCanvas.getAdd();
			frameCounter = 0;
		}
		frameCounter++;
	}
}
