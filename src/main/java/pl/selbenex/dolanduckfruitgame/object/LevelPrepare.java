/*
 * Shows a preparation sprite for a fixed span of game time after it is built. It then marks itself
 * DEAD and asks the game logic to start the level.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class LevelPrepare extends GameObject implements Drawable {
	/**
	 * Measured in the same units as GameSystem.gameTime, since it is compared against the time
	 * since startTime.
	 */
	private static float TIME_FOR_PREPARE = 3.0f;

	private float startTime;

	private Sprite spritePrepareInfo;
	
	public LevelPrepare(TextureLibrary textureLibrary) {
		// initialize variables
		position.x = 0.0f;		
		position.y = 0.0f;
		scale = 0.5f;
		depth = 0.3f;
		
		// The wait counts from construction, so building this object starts the countdown.
		startTime = GameSystem.gameTime;
		spritePrepareInfo = new Sprite(textureLibrary.getTexture(TextureName.INFO_PREPARE_4_WAVE));
	}
	
	/**
	 * The isAlive() check makes this fire once: after the state turns DEAD, startLevel() is not
	 * called again.
	 */
	@Override
	public void update(float deltaTime, Object parent) {
		// check for level preparation end
		if (isAlive() && GameSystem.gameTime - startTime > TIME_FOR_PREPARE) {
			// mark itself as dead
			this.setState(GameObjectState.DEAD);
			
			// start level
			GameSystem.gameLogicComponent.startLevel();
		}
	}
	
	@Override
	public void reset() {}
	
	@Override
	public void draw(GL10 gl, GameObject parent) {
		// Once DEAD the sprite is no longer drawn.
		if (isAlive()) {
			spritePrepareInfo.draw(gl, parent);
		}
	}	
}
