/*
 * Owns the single touch screen that MultiTouchFilter fills through GameSystem.inputSystem.
 */
package pl.selbenex.dolanduckfruitgame.system.input;

/**
 * The game's input devices.
 */
public class InputSystem {

	private InputTouchScreen touchScreen = new InputTouchScreen();

	public InputTouchScreen getTouchScreen() {
		return touchScreen;
	}
}
