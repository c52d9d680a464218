/*
 * Timer callback that, once the game has started, applies one step of held up or down input to the
 * game canvas, then requests a repaint on every tick.
 */
package MelnoVio;

import java.util.TimerTask;

final class GameCanvasTimerTask extends TimerTask {
	private GameCanvas gameCanvas;

	public GameCanvasTimerTask(GameCanvas parent) {
		gameCanvas = parent;
	}

	public final void run() {
		if (GameCanvas.started) {
			// Up wins when both flags are set, so only one direction is handled per tick.
			if (GameCanvas.upPressed) {
				gameCanvas.HandleUp();
			
			} else if (GameCanvas.downPressed) {
				gameCanvas.HandleDown();
			}
		}
		gameCanvas.repaint();
	}
}
