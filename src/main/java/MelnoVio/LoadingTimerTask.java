package MelnoVio;

import java.util.TimerTask;

final class LoadingTimerTask extends TimerTask {
	private LoadingCanvas loadingCanvas;

	public LoadingTimerTask(LoadingCanvas parent) {
		loadingCanvas = parent;
	}

	public final void run() {
		// Each paint is one loading stage.
		loadingCanvas.mypaint();
	}
}
