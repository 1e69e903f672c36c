/*
 * Draws the level countdown as a label followed by MM:SS digits. The remaining whole seconds are
 * worked out on every draw from the current level's duration minus its elapsed time. Each glyph is
 * placed by shifting position.x and changing scale, and the saved position is put back at the end.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class TimeCounter extends GameObject implements Drawable {
	private Sprite spriteTime;
	private Sprite spriteColon;

	private Sprite[] numbers;
	
	private int reverseTime;
	
	public TimeCounter(TextureLibrary textureLibrary) {
		// initialize position and dimensions
		position.x = GameSystem.screenLeft + 0.6f;
		position.y = GameSystem.screenTop - 0.1f;
		depth = 0.4f;

		// set images
		spriteTime = new Sprite(textureLibrary.getTexture(TextureName.TIME_LABEL));
		spriteColon = new Sprite(textureLibrary.getTexture(TextureName.TIME_COLON));
		
		// Indexed by digit value, so numbers[d] is the sprite for digit d.
		numbers = new Sprite[10];
		numbers[0] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_0));
		numbers[1] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_1));
		numbers[2] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_2));
		numbers[3] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_3));
		numbers[4] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_4));
		numbers[5] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_5));
		numbers[6] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_6));
		numbers[7] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_7));
		numbers[8] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_8));
		numbers[9] = new Sprite(textureLibrary.getTexture(TextureName.TIME_DIGIT_9));
		
		// set initial values
		reverseTime = 0;
	}
	
	@Override
	public void update(float deltaTime, Object parent) {}
	
	@Override
	public void reset() {}
	
	@Override
	public void draw(GL10 gl, GameObject parent) {
		// calculate reverse time
		reverseTime = Math.round(GameSystem.gameLogicComponent.getCurrentLevel().getLevelDuration() - GameSystem.gameLogicComponent.getCurrentLevelTime());
		
		// Clamped so that a level running past its duration shows 00:00 and no digit index goes
		// negative.
		if (reverseTime < 0) {
			reverseTime = 0;
		}
		
		// draw
		savePosition();
		
		// Scale is left at 0.06 after drawing; only the position is restored.
		scale = 0.06f;
		spriteTime.draw(gl, this);
		
		scale = 0.06f;
		position.x += 0.13f;
		// Minutes as two digits. 125 s gives 125 / 60 = 2, so the tens digit is 0 and the units
		// digit is 2. The % 100 keeps the tens index at 9 or below.
		numbers[reverseTime/60 % 100 / 10].draw(gl, this);
		position.x += 0.06f;
		numbers[reverseTime/60 % 10].draw(gl, this);
		
		position.x += 0.06f;
		// The colon is drawn at half size, and scale goes back to 0.06 for the seconds.
		scale = 0.03f;
		spriteColon.draw(gl, this);
		scale = 0.06f;
		
		position.x += 0.06f;
		// Seconds come from the remainder: 125 % 60 = 5 gives tens 0 and units 5, so 125 s shows
		// as 02:05.
		numbers[reverseTime % 60 / 10].draw(gl, this);
		position.x += 0.06f;
		numbers[reverseTime % 10].draw(gl, this);
		
		restorePosition();
	}	
}
