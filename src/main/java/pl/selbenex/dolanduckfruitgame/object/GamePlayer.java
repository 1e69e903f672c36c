package pl.selbenex.dolanduckfruitgame.object;

import android.app.Activity;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.object.Fruit.FruitState;
import pl.selbenex.dolanduckfruitgame.storage.UserFileStorage;
import pl.selbenex.dolanduckfruitgame.storage.UserRecord;
import pl.selbenex.dolanduckfruitgame.system.Animation;
import pl.selbenex.dolanduckfruitgame.system.Animation.AnimationKind;
import pl.selbenex.dolanduckfruitgame.system.Animation.AnimationState;
import pl.selbenex.dolanduckfruitgame.system.Collidable;
import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.SoundName;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

/**
 * The duck the player steers along a fixed ground line. HIT is a short grace state: while the star
 * animation plays, further kills are ignored, and the duck returns to ALIVE when the stars finish.
 */
public class GamePlayer extends GameObject implements Drawable, Collidable {
	private static final float PLAYER_VELOCITY = 0.3f;
	
	public static final int PLAYER_MAX_LIVES = 3;
	
	private Sprite spriteStop;
	private Sprite spriteLeft;
	private Sprite spriteRight;
	private Animation animationDying;
	private Animation animationDyingStars;
	
	private Drawable currentDrawable;
	private int consumedFruits;
	private int lives;
	
	float groundY;
	
	public GamePlayer(TextureLibrary textureLibrary) {
		// initialize positions
		position.x = 0.0f;
		// groundY holds the ground height. draw() resets position.y from it because it moves y to
		// draw the stars above the duck.
		savedPosition.y = position.y = groundY = -0.7593f;
		
		// set parameters
		depth = 0.6f;
		scale = 0.25f;
		
	    // set physics values
	    elasticity = 0.6f;
	    mass = 10.0f;
	    
		// load images
		spriteStop = new Sprite(textureLibrary.getTexture(TextureName.DOLAN));
		spriteLeft = new Sprite(textureLibrary.getTexture(TextureName.DOLAN_LEFT));
		spriteRight = new Sprite(textureLibrary.getTexture(TextureName.DOLAN_RIGHT));
		
		// animations
		animationDying = new Animation(textureLibrary.getTexture(TextureName.ANIM_DOLAN_EYES), AnimationKind.ONCE);
		animationDyingStars = new Animation(textureLibrary.getTexture(TextureName.ANIM_STARS), AnimationKind.ONCE);
		
		// current drawable
		currentDrawable = spriteStop;
		
		// reset values
		consumedFruits = 0;
		lives = PLAYER_MAX_LIVES;
	}
	
	@Override
	public void update(float deltaTime, Object parent) {
		switch (state) {
			case ALIVE:
			case HIT:
				// The HIT state ends only when the star animation finishes. The animation is reset
				// so the next hit can play it again.
				if (state == GameObjectState.HIT && animationDyingStars.getState() == AnimationState.FINISHED) {
					animationDyingStars.reset();
					setState(GameObjectState.ALIVE);				
				}
				
				// move to left
				if (GameSystem.inputComponent.getPlayerGoLeftButton().isPressed()) {
					savePosition();
					// Distance per update is 0.3 * 7 = 2.1 times deltaTime. For example, deltaTime
					// 0.016 moves about 0.034. Left wins when both buttons are pressed.
					position.subtract(PLAYER_VELOCITY * deltaTime * GameSystem.timeDeltaMultiply, 0.0f);
					
					currentDrawable = spriteLeft;
				}
				// move to right
				else if (GameSystem.inputComponent.getPlayerGoRightButton().isPressed()) {
					savePosition();
					position.add(PLAYER_VELOCITY * deltaTime * GameSystem.timeDeltaMultiply, 0.0f);
				
					currentDrawable = spriteRight;
				}
				// stand still
				else {
					currentDrawable = spriteStop;
				}
				
				break;
				
			case DYING:
				// check for dying animation end
				if (animationDying.getState() == AnimationState.FINISHED &&
					animationDyingStars.getState() == AnimationState.FINISHED) {
					setState(GameObjectState.DEAD);
				}
				
				break;
				
			// Ending the game closes the hosting activity. GameSystem.context must be an Activity
			// or this cast throws.
			case DEAD:
				((Activity) GameSystem.context).finish();
				
				break;
				
			default:
				break;
		}
	}

	public void consumeFruit(Fruit fruit) {
		// remove fruit from list
		GameSystem.gameObjectManager.getGameObjects().remove(fruit, true);
	
		// play sound
		GameSystem.soundLibrary.playSound(SoundName.PLAYER_EAT);
	
		// increase counters
		if (fruit.getFruitState() == FruitState.FRESH) {
			consumedFruits++;
		}
	}

	public void kill() {
		// Repeated collisions during HIT cost no extra lives.
		if (getState() != GameObjectState.HIT) {
			// decrease lives number
			lives--;
			
			// Lives go 3, 2, 1, 0. The hit that reaches 0 starts dying and saves the score instead
			// of granting another grace period.
			if (lives > 0) {
				setState(GameObject.GameObjectState.HIT);
				GameSystem.soundLibrary.playSound(SoundName.PLAYER_DEAD);				
			} else {				
				die();
			}
		}
	}

	/**
	 * Ends the game whatever lives are left: the dying animation plays and the score is saved. A game
	 * that is already ending is not ended again.
	 */
	public void die() {
		if (state == GameObjectState.DYING || state == GameObjectState.DEAD) {
			return;
		}
		lives = 0;

		// set state to dying
		setState(GameObject.GameObjectState.DYING);
		
		// play sound
		GameSystem.soundLibrary.playSound(SoundName.PLAYER_DEAD);
		GameSystem.soundLibrary.playSound(SoundName.PLAYER_DYING);

		currentDrawable = animationDying;
	
		// save score
		UserRecord ur = UserFileStorage.get(GameSystem.context);
	
		// A score equal to the stored best also replaces it and marks the record as not
		// yet sent to the server.
		if (consumedFruits >= ur.getScore()) {
			ur.setScore(consumedFruits);
			ur.setSavedOnServer(false);
		}
	
		// The play count grows on every game over, whatever the score.
		ur.setPlayCount(ur.getPlayCount() + 1);
		UserFileStorage.set(GameSystem.context, ur);
	}

	public int getEatenFruits() {
		return consumedFruits;
	}
	
	public int getLives() {
		return lives;
	}
	
	@Override
	public void reset() {}
	
	@Override
	public void draw(GL10 gl, GameObject parent) {
		position.y = groundY;
		currentDrawable.draw(gl, this);
		
		if (state == GameObjectState.DYING || state == GameObjectState.HIT) {
			// Stars are drawn at a fixed height above the ground, and y is restored straight after
			// so the duck stays on groundY.
			position.y = -0.2659f;
			animationDyingStars.draw(gl, this);
			position.y = groundY;			
		}		
	}
}
