/*
 * Ad timeout tick, run every 500 ms. It bumps the ad's count; at 30 it leaves the ad the same way
 * a failed fetch does, then repaints immediately either way.
 */
package MelnoVio;

import java.util.TimerTask;

final class WrapperAdTimerTask extends TimerTask {
	private WrapperAd wrapperAd;

	public WrapperAdTimerTask(WrapperAd parent) {
		wrapperAd = parent;
	}

	public final void run() {
		wrapperAd.count++;
		System.out.println("count = " + wrapperAd.count);
		if (wrapperAd.count >= 30) {
			if (wrapperAd.skipMode) {
				wrapperAd.midlet.continueToApp();
			} else {
				wrapperAd.midlet.exitApp();
			}
			wrapperAd.stopTimer();
		}
		wrapperAd.repaint();
		wrapperAd.serviceRepaints();
	}
}
