/*
 * A falling piece of fruit that takes part in gravity and collision, spins in step with its
 * horizontal speed, and counts how long it has existed. It starts FRESH with a random fresh
 * texture. Its rotten sprite is built up front from the fresh id plus TextureName.FRUIT_4_FRESH,
 * so the state change made through setFruitState only switches which of the two sprites draw uses.
 * Position and saved position both start at the spawn point.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Collidable;
import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Gravitable;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class Fruit extends GameObject  implements Drawable, Gravitable, Collidable {
	public enum FruitState {FRESH, ROTTEN};
	
	private float liveTime;
	private FruitState fruitState;
	private int textureId;
	private Sprite spriteFresh;
	private Sprite spriteRotten;
	
	public Fruit(float startPositionX, float startPositionY) {
		this.position.x = startPositionX;
		this.position.y = startPositionY;
		this.depth = 0.5f;
		this.savedPosition.x = startPositionX;
		this.savedPosition.y = startPositionY;
		this.savedScale = 0.01f;
		this.scale = 0.06f;
		this.elasticity = 0.5f;
		this.mass = 0.6f;
		liveTime = 0f;
		fruitState = FruitState.FRESH;
		textureId = getFreshFruitRandomTextureId();
		spriteFresh = new Sprite(GameSystem.textureLibrary.getTexture(textureId));
		spriteRotten = new Sprite(GameSystem.textureLibrary.getTexture(textureId + TextureName.FRUIT_4_FRESH));
	}
	
	@Override
	public void update(float timeDelta, Object o) {
		rotation.z = 1f;
		// The spin is the product of timeDelta, GameSystem.timeDeltaMultiply and velocity.x, so a
		// fruit with no horizontal speed does not turn. For example, velocity.x 0.5 with a scaled
		// delta of 0.1 lowers the angle by 18.
		rotation.angle -= GameSystem.timeDeltaMultiply * timeDelta * velocity.x * 360f;
		// Nothing in this class resets liveTime, because reset is empty. It only grows and is read
		// through getLiveTime.
		liveTime += timeDelta;
	}
	
	@Override
	public void reset() {}

	@Override
	public void draw(GL10 gl, GameObject gameObject) {
		switch (fruitState) {
		case FRESH: spriteFresh.draw(gl, this);
			break;
		case ROTTEN: spriteRotten.draw(gl, this);
			break;
		}
	}
	
	private static int getFreshFruitRandomTextureId() {
		// nextInt returns 0 up to FRUIT_4_FRESH minus one, so the result stays within the
		// FRUIT_4_FRESH ids starting at FRUIT_1_FRESH.
		return TextureName.FRUIT_1_FRESH + GameSystem.random.nextInt(TextureName.FRUIT_4_FRESH);
	}
	
	//region getters & setters
	public float getLiveTime() {
		return liveTime;
	}

	public FruitState getFruitState() {
		return fruitState;
	}
	
	public void setFruitState(FruitState fruitState) {
		this.fruitState = fruitState;
	}
	//endregion
}
