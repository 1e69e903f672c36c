package pl.selbenex.dolanduckfruitgame.system.input;

import android.view.MotionEvent;

/**
 * Turns the view's touch events into GameSystem.inputSystem's pointers.
 */
public interface TouchFilter {

	void updateTouch(MotionEvent event);
}
