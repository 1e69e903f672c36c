/*
 * Draws the player's eaten-fruit count as digit sprites, reading the count from
 * GameSystem.gamePlayer on each draw, so update and reset have nothing to do. Each digit is picked
 * with modulo and division and drawn 0.3 apart. The first digit is shifted left by half the total
 * width so the number stays centred on x 0. For example, 1234 starts at -0.45 and draws 1, 2, 3
 * and 4 at -0.45, -0.15, 0.15 and 0.45. A count of 57 draws at -0.15 and 0.15. Counts above 9999
 * show only their last four digits, because of the % 10000. savePosition and restorePosition wrap
 * each draw so the shifts do not build up across frames.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class EatenFruitCounter extends GameObject implements Drawable {
	private Sprite[] numbers;
	
	public EatenFruitCounter(TextureLibrary textureLibrary) {
		position.x = 0f;
		position.y = 0.6649f;
		depth = 0.4f;
		scale = 0.25f;
		numbers = new Sprite[10];
		numbers[0] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_0));
		numbers[1] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_1));
		numbers[2] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_2));
		numbers[3] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_3));
		numbers[4] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_4));
		numbers[5] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_5));
		numbers[6] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_6));
		numbers[7] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_7));
		numbers[8] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_8));
		numbers[9] = new Sprite(textureLibrary.getTexture(TextureName.DIGIT_9));
	}
	
	@Override
	public void update(float timeDelta, Object parent) {}
	
	@Override
	public void reset() {}

	@Override
	public void draw(GL10 gl, GameObject gameObject) {
		savePosition();
		if (GameSystem.gamePlayer.getEatenFruits() > 999) {
			position.x -= 0.45f;
			numbers[(GameSystem.gamePlayer.getEatenFruits() % 10000) / 1000].draw(gl, this);
			position.x += 0.30f;
			numbers[(GameSystem.gamePlayer.getEatenFruits() % 1000) / 100].draw(gl, this);
			position.x += 0.30f;
			numbers[(GameSystem.gamePlayer.getEatenFruits() % 100) / 10].draw(gl, this);
			position.x += 0.30f;
			numbers[GameSystem.gamePlayer.getEatenFruits() % 10].draw(gl, this);
			restorePosition();
		} else if (GameSystem.gamePlayer.getEatenFruits() > 99) {
			position.x -= 0.3f;
			numbers[(GameSystem.gamePlayer.getEatenFruits() % 1000) / 100].draw(gl, this);
			position.x += 0.3f;
			numbers[(GameSystem.gamePlayer.getEatenFruits() % 100) / 10].draw(gl, this);
			position.x += 0.3f;
			numbers[GameSystem.gamePlayer.getEatenFruits() % 10].draw(gl, this);
			restorePosition();
		} else if (GameSystem.gamePlayer.getEatenFruits() > 9) {
			position.x -= 0.15f;
			numbers[(GameSystem.gamePlayer.getEatenFruits() % 100) / 10].draw(gl, this);
			position.x += 0.3f;
			numbers[GameSystem.gamePlayer.getEatenFruits() % 10].draw(gl, this);
			restorePosition();
		} else {
			// This branch sets x to 0 outright instead of offsetting it; restorePosition then puts
			// back the saved value.
			position.x = 0f;
			numbers[GameSystem.gamePlayer.getEatenFruits() % 10].draw(gl, this);	
			restorePosition();
		}
	}
}
