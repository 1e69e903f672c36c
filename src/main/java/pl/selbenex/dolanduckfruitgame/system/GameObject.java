/*
 * Base state of a scene object: position, velocity, rotation, depth, scale and physics numbers,
 * plus save and restore slots for position and scale. Objects order by depth, and isAlive and
 * isDead read the lifecycle state.
 */
package pl.selbenex.dolanduckfruitgame.system;

import pl.selbenex.dolanduckfruitgame.system.input.Vector2;

public abstract class GameObject implements Updatable, Comparable<GameObject> {

	protected GameObjectState state;
	protected Vector2 position;
	protected Vector2 savedPosition;
	protected Rotation rotation;
	protected Vector2 velocity;
	protected float depth;
	protected float mass;
	protected float elasticity;
	protected float scale;
	protected float savedScale;

	public GameObject() {
		// New objects start ALIVE rather than FORMED, at depth 1.0 with mass 1, elasticity 0.8 and
		// scale 1.
		state = GameObjectState.ALIVE;
		position = new Vector2();
		savedPosition = new Vector2();
		rotation = new Rotation();
		velocity = new Vector2();
		depth = 1.0f;
		mass = 1.0f;
		elasticity = 0.8f;
		scale = 1.0f;
	}

	public void savePosition() {
		savedPosition.set(position);
	}

	public void restorePosition() {
		position.set(savedPosition);
	}

	public void saveScale() {
		savedScale = scale;
	}

	/**
	 * savedScale starts at 0, so saveScale must come before the first restoreScale.
	 */
	public void restoreScale() {
		scale = savedScale;
	}

	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Replaces the reference, so the caller's Vector2 becomes shared, whereas savePosition and
	 * restorePosition use Vector2.set on the held objects.
	 */
	public void setPosition(Vector2 position) {
		this.position = position;
	}

	/**
	 * Returns the slot filled by savePosition, not a position tracked on each update.
	 */
	public Vector2 getPrevPosition() {
		return savedPosition;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public void setRotation(Rotation rotation) {
		this.rotation = rotation;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}

	public void setVelocity(float velocity_x, float velocity_y) {
		velocity.x = velocity_x;
		velocity.y = velocity_y;
	}

	public float getDepth() {
		return depth;
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}

	public float getMass() {
		return mass;
	}

	public void setMass(float mass) {
		this.mass = mass;
	}

	public float getElasticity() {
		return elasticity;
	}

	public void setElasticity(float elasticity) {
		this.elasticity = elasticity;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public final boolean isAlive() {
		return state == GameObjectState.ALIVE;
	}

	public final boolean isDead() {
		return state == GameObjectState.DEAD;
	}

	public final GameObjectState getState() {
		return state;
	}

	public final void setState(GameObjectState state) {
		this.state = state;
	}

	public int compareTo(GameObject another) {
		// Orders by ascending depth, so 0.5 comes before 1.0, and Float.compare also orders NaN
		// and -0.0 consistently.
		return Float.compare(this.depth, another.depth);
	}

	public enum GameObjectState {
		FORMED, ALIVE, HIT, DYING, DEAD;
	}
}
