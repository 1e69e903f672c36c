/*
 * A plain mutable 2D vector with public fields. add returns this so calls can be chained, while
 * subtract, multiply and divide return nothing.
 */
package pl.selbenex.dolanduckfruitgame.system.input;

/**
 * A two-dimensional vector. The changing operations work in place.
 */
public class Vector2 {

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		set(x, y);
	}

	public Vector2(Vector2 other) {
		set(other);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2 other) {
		set(other.x, other.y);
	}

	/**
	 * Returns this vector, so the sum can be handed on.
	 */
	public Vector2 add(Vector2 other) {
		// Delegates to the float overload, so both forms of add behave alike.
		return add(other.x, other.y);
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public void subtract(float x, float y) {
		this.x -= x;
		this.y -= y;
	}

	public void multiply(float magnitude) {
		x *= magnitude;
		y *= magnitude;
	}

	/**
	 * Dividing by 0 follows float rules and gives infinities or NaN, with no exception.
	 */
	public void divide(float magnitude) {
		x /= magnitude;
		y /= magnitude;
	}

	/**
	 * Euclidean length, e.g. (3, 4) gives 5.
	 */
	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public float dot(Vector2 other) {
		return x * other.x + y * other.y;
	}
}
