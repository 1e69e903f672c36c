package pl.selbenex.dolanduckfruitgame.system.input;

import android.view.MotionEvent;

import pl.selbenex.dolanduckfruitgame.system.GameSystem;

/**
 * Presses every pointer that is down or moving at its position in screen space, at the current
 * game time, and releases the pointers that go up or are cancelled.
 */
public class MultiTouchFilter implements TouchFilter {

	public void updateTouch(MotionEvent event) {
		InputTouchScreen touchScreen = GameSystem.inputSystem.getTouchScreen();
		int action = event.getActionMasked();

		for (int i = 0; i < event.getPointerCount(); i++) {
			int id = event.getPointerId(i);

			if (id < InputTouchScreen.MAX_TOUCH_POINTS) {
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
						|| (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())) {
					touchScreen.release(id);
				} else {
					// View pixels run down from the top left corner; screen space runs up from
					// screenBottom to screenTop.
					float x = GameSystem.screenLeft + event.getX(i) / GameSystem.viewWidth * GameSystem.screenWidth;
					float y = GameSystem.screenTop - event.getY(i) / GameSystem.viewHeight * GameSystem.screenHeight;
					touchScreen.press(id, GameSystem.gameTime, x, y);
				}
			}
		}
	}
}
