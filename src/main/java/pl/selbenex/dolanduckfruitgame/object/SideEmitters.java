/*
 * Draws two thrower sprites at the left and right edges of the view. While the game logic enables
 * emitters, it spawns a fruit from the right and left edges in turn, at a rate set by
 * getSideEmittersSpeed(). Each fruit gets a random inward horizontal speed and the same small
 * vertical speed. It is then added to the shared object list.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class SideEmitters extends GameObject implements Drawable {
	private Sprite spriteSpooderman;
	private Sprite spriteGooby;
	
	/**
	 * Game time of the last throw. A throw happens once gameTime has moved at least 1 / speed past
	 * it; speed 2 gives one throw every 0.5 time units.
	 */
	private float lastThrowTime;
	private boolean lastThrowerGooby;

	public SideEmitters(TextureLibrary textureLibrary) {
		// initialize position and dimensions
		scale = 0.25f;
		position.y = 0.5319f;
		depth = 0.5f;
		
		// load images
		spriteSpooderman = new Sprite(textureLibrary.getTexture(TextureName.SPOODERMAN_RIGHT));
		spriteGooby = new Sprite(textureLibrary.getTexture(TextureName.GOOBY_LEFT));
		
		// reset variables
		lastThrowTime = 0.0f;
		lastThrowerGooby = false;
	}
	
	@Override
	public void update(float deltaTime, Object parent) {
		// check if emitters are enabled
		if (GameSystem.gameLogicComponent.isEmittersEnabled()) {
			// throw if time delta is sufficient
			if (GameSystem.gameTime - lastThrowTime >= 1.0f / GameSystem.gameLogicComponent.getSideEmittersSpeed()) {
				// alternate between goobys and spoodermans
				lastThrowerGooby = !lastThrowerGooby;
				
				// throw fruit
				Fruit fruit;
				
				// The flag is flipped before this test, so the first throw after construction,
				// with the flag starting false, comes from the right edge.
				if (lastThrowerGooby) {
					fruit = new Fruit(GameSystem.screenRight - 0.058f, position.y);
					// Horizontal speed is in [0.02, 0.27). It is negated so fruit from the right
					// edge travels left.
					fruit.setVelocity(-(GameSystem.random.nextFloat() * 0.25f + 0.02f), 0.0078f);
					GameSystem.gameObjectManager.getGameObjects().add(fruit);
				} else {
					fruit = new Fruit(GameSystem.screenLeft + 0.058f, position.y);
					fruit.setVelocity(GameSystem.random.nextFloat() * 0.25f + 0.02f, 0.0078f);
					GameSystem.gameObjectManager.getGameObjects().add(fruit);
				}

				// update last throw time
				lastThrowTime = GameSystem.gameTime;
			}
		} else {
			// While emitters are off, the timer keeps pace with gameTime, so the first throw after
			// they turn on waits a full interval instead of firing at once.
			lastThrowTime = GameSystem.gameTime;
		}
	}
	
	@Override
	public void reset() {}
	
	@Override
	public void draw(GL10 gl, GameObject parent) {
		// draw emitters
		position.x = GameSystem.viewRatio - scale;
		// Each sprite sits one scale in from its edge of the view. position.x is overwritten for
		// each sprite.
		spriteSpooderman.draw(gl, parent);
		
		position.x = -GameSystem.viewRatio + scale;
		spriteGooby.draw(gl, parent);
	}	
}
