/*
 * Animation tick that advances the four corner symbol sprites by one frame and redraws the symbol
 * animation, but only while the game is started. Before that it does nothing.
 */
package MelnoVio;

import java.util.TimerTask;

final class SymbolAnimationTimerTask extends TimerTask {
	private Symbol_Animation symbolAnimation;

	public SymbolAnimationTimerTask(Symbol_Animation parent) {
		symbolAnimation = parent;
	}

	public final void run() {
		if (GameCanvas.started) {
			Symbol_Animation.SymbolLeftup_Sprite.nextFrame();
			Symbol_Animation.SymbolRightup_Sprite.nextFrame();
			Symbol_Animation.SymbolLeftDown_Sprite.nextFrame();
			Symbol_Animation.SymbolRightDown_Sprite.nextFrame();
			symbolAnimation.mypaint();
		}
	}
}
