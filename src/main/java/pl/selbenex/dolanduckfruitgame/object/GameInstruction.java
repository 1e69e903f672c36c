/*
 * Shows three instruction images until the player presses the left or right button. Then it marks
 * itself DEAD and asks GameSystem.gameLogicComponent to start the level. Once it is dead, update
 * and draw both do nothing, so the level is started once per instance. draw rewrites this object's
 * position and scale before each sprite, and those fields keep the last sprite's values
 * afterwards.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class GameInstruction extends GameObject implements Drawable {
	private Sprite spriteInfoCenter;
	private Sprite spriteInfoLeft;
	private Sprite spriteInfoRight;
	
	public GameInstruction(TextureLibrary textureLibrary) {
		position.x = 0f;
		position.y = 0f;	
		depth = 0.3f;
		spriteInfoCenter = new Sprite(textureLibrary.getTexture(TextureName.INFO_CENTER));
		spriteInfoLeft = new Sprite(textureLibrary.getTexture(TextureName.INFO_LEFT));
		spriteInfoRight = new Sprite(textureLibrary.getTexture(TextureName.INFO_RIGHT));
	}

	@Override
	public void update(float timeDelta, Object o) {
		// The isAlive check together with the state change to DEAD keeps a held button from
		// calling startLevel again on later frames.
		if (isAlive() && (GameSystem.inputComponent.getPlayerGoLeftButton().isPressed() || GameSystem.inputComponent.getPlayerGoRightButton().isPressed())) {
			setState(GameObjectState.DEAD);
			GameSystem.gameLogicComponent.startLevel();
		}
	}

	@Override
	public void reset() {}
	
	@Override
	public void draw(GL10 gl, GameObject gameObject) {
		if (isAlive()) {
			position.x = -0.28f;
			position.y = -0.243f;
			scale = 0.5f;
			spriteInfoCenter.draw(gl, gameObject);
			
			position.x = -1.105f;
			position.y = 0.05f;
			scale = 0.5f;
			spriteInfoLeft.draw(gl, gameObject);
			
			position.x = 0.82f;
			position.y = -0.06f;
			scale = 1f;
			spriteInfoRight.draw(gl, gameObject);
		}
	}

}
