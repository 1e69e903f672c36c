package pl.selbenex.dolanduckfruitgame.system;

/**
 * GameThread calls gameObjectManager.update once per frame with the frame time in seconds and a
 * null parameter.
 */
public interface Updatable {
	
	
	/**
	 * Update method.
	 *
	 * @param deltaTime
	 */
	public void update(float deltaTime, Object parameter);
	
	
	/**
	 * Reset method.
	 */
	public void reset();
}
