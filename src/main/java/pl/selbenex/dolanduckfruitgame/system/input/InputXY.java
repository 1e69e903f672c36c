package pl.selbenex.dolanduckfruitgame.system.input;

/**
 * One pointer: a button with the screen position where it was last pressed.
 */
public class InputXY extends InputButton {

	private Vector2 position = new Vector2();

	public void press(float currentTime, float x, float y) {
		press(currentTime, 1.0f);
		position.set(x, y);
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}
}
