package pl.selbenex.dolanduckfruitgame.system.input;

/**
 * A button that is pressed at a game time with a magnitude, until it is released.
 */
public class InputButton {

	private boolean pressed;
	private float lastPressedTime;
	private float magnitude;

	public void press(float currentTime, float magnitude) {
		this.pressed = true;
		this.lastPressedTime = currentTime;
		this.magnitude = magnitude;
	}

	public void release() {
		pressed = false;
	}

	public boolean isPressed() {
		return pressed;
	}

	public float getLastPressedTime() {
		return lastPressedTime;
	}
}
