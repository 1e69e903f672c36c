/*
 * Draws a row of life icons near the top right corner, one for each possible life. Icons are lit
 * for lives the player still has and unlit for lives lost. The count is read from the global
 * player on every draw, so update has nothing to do.
 */
package pl.selbenex.dolanduckfruitgame.object;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.Drawable;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Sprite;
import pl.selbenex.dolanduckfruitgame.system.TextureLibrary;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

public class LivesCounter extends GameObject implements Drawable {
    private Sprite spriteLiveOn;
    private Sprite spriteLiveOff;

    private int liveIndex;

    public LivesCounter(TextureLibrary textureLibrary) {
        // initialize position and dimensions
        position.x = GameSystem.screenRight - 0.5f;
        position.y = GameSystem.screenTop - 0.1f;
        depth = 0.4f;
        scale = 0.05f;

        // load images
        spriteLiveOn = new Sprite(textureLibrary.getTexture(TextureName.DOLAN_LIVE_ON));
        spriteLiveOff = new Sprite(textureLibrary.getTexture(TextureName.DOLAN_LIVE_OFF));
    }

    @Override
    public void update(float deltaTime, Object parent) {}

    @Override
    public void reset() {}

    @Override
    public void draw(GL10 gl, GameObject parent) {
        // position.x is moved for each icon, so the start is saved here and restored after the
        // loop; without the restore the row would drift right every frame.
        savePosition();

        // Counting from 1 means that with 2 lives icons 1 and 2 are lit and icon 3 is unlit. x
        // moves 0.13 before each icon, so the first sits 0.13 right of the stored x.
        for (liveIndex = 1; liveIndex <= GamePlayer.PLAYER_MAX_LIVES; liveIndex++) {
            position.x += 0.13f;

            if (GameSystem.gamePlayer.getLives() >= liveIndex) {
                spriteLiveOn.draw(gl, this);
            } else {
                spriteLiveOff.draw(gl, this);
            }
        }

        restorePosition();
    }
}
