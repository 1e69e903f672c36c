/*
 * Draws a wave label near the top left of the screen, followed by the current level number as one
 * or two digits. The number is read from the game logic on every draw. Digits are placed by
 * shifting position.x from the label, and the saved position is restored afterwards.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class WaveCounter extends GameObject implements Drawable {
	private Sprite spriteWave;
	private Sprite[] numbers;
	
	public WaveCounter(TextureLibrary textureLibrary) {
		// initialize position and dimensions
		position.x = GameSystem.screenLeft + 0.1f;
		position.y = GameSystem.screenTop - 0.1f;
		scale = 0.06f;
		depth = 0.4f;

		// set images
		spriteWave = new Sprite(textureLibrary.getTexture(TextureName.WAVE_LABEL));
		
		// Indexed by digit value, so numbers[d] is the sprite for digit d.
		numbers = new Sprite[10];
		numbers[0] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_0));
		numbers[1] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_1));
		numbers[2] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_2));
		numbers[3] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_3));
		numbers[4] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_4));
		numbers[5] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_5));
		numbers[6] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_6));
		numbers[7] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_7));
		numbers[8] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_8));
		numbers[9] = new Sprite(textureLibrary.getTexture(TextureName.WAVE_DIGIT_9));
	}
	
	@Override
	public void update(float deltaTime, Object parent) {}
	
	@Override
	public void reset() {}
	
	@Override
	public void draw(GL10 gl, GameObject parent) {
		// The digits shift position.x, so the label position is saved first and restored at the
		// end of each branch. This keeps the label fixed across frames.
		savePosition();
		spriteWave.draw(gl, this);
		
		// Levels from 10 up show a tens digit and then a units digit 0.06 apart. For example, 12
		// draws 12 % 100 / 10 = 1 and then 12 % 10 = 2. The % 100 keeps the index below 10, so
		// only the last two digits show.
		if (GameSystem.gameLogicComponent.getCurrentLevel().getLevelNumber() > 9) {
			position.x += 0.13f;
			numbers[GameSystem.gameLogicComponent.getCurrentLevel().getLevelNumber() % 100 / 10].draw(gl, this);
			
			position.x += 0.06f;
			numbers[GameSystem.gameLogicComponent.getCurrentLevel().getLevelNumber() % 10].draw(gl, this);
			
			restorePosition();
		} else {
			// A single digit is drawn at the offset the tens digit uses in the branch above.
			position.x += 0.13f;
			numbers[GameSystem.gameLogicComponent.getCurrentLevel().getLevelNumber() % 10].draw(gl, this);
			
			restorePosition();
		}
	}	
}
