package pl.selbenex.dolanduckfruitgame.system.input;

/**
 * The pointers of the touch screen, indexed by pointer id, in screen space.
 */
public class InputTouchScreen {

	public static final int MAX_TOUCH_POINTS = 10;

	private InputXY[] touchPoints = new InputXY[MAX_TOUCH_POINTS];

	public InputTouchScreen() {
		for (int i = 0; i < MAX_TOUCH_POINTS; i++) {
			touchPoints[i] = new InputXY();
		}
	}

	public void press(int index, float currentTime, float x, float y) {
		touchPoints[index].press(currentTime, x, y);
	}

	public void release(int index) {
		touchPoints[index].release();
	}

	/**
	 * Returns a pressed pointer inside the region from (x, y) to (x + width, y + height), or null.
	 */
	public InputXY findPointerInRegion(float x, float y, float width, float height) {
		for (InputXY pointer : touchPoints) {
			if (pointer.isPressed()
					&& pointer.getX() >= x && pointer.getX() <= x + width
					&& pointer.getY() >= y && pointer.getY() <= y + height) {
				return pointer;
			}
		}
		return null;
	}
}
