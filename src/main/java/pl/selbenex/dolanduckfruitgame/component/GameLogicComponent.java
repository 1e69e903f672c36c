/*
 * Drives level progression from GameSystem.gameTime: after startLevel records a start time, each
 * update derives the elapsed level time, ramps the side emitter speed and keeps emitters enabled
 * only within the level duration. Three seconds after that the level stops, and either the player
 * dies on the final level or a LevelPrepare object is added and the next level becomes current.
 */
package pl.selbenex.dolanduckfruitgame.component;

import pl.selbenex.dolanduckfruitgame.level.GameLevel;
import pl.selbenex.dolanduckfruitgame.object.LevelPrepare;
import pl.selbenex.dolanduckfruitgame.system.GameComponent;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;

public class GameLogicComponent extends GameComponent {

    private static final float TIME_FOR_LEVEL_END = 3.0f;

    private boolean emittersEnabled = false;
    private float sideEmittersSpeed = 0.5f;
    private GameLevel currentLevel = GameLevel.LEVEL_01;
    private float currentLevelTime = 0.0f;
    private float currentLevelStartTime = 0.0f;
    private boolean currentLevelStarted = false;

    public GameLogicComponent() {
        super(true);
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(float timeDelta, Object parent) {

        if (currentLevelStarted) {
            currentLevelTime = GameSystem.gameTime - currentLevelStartTime;
            // Linear from the start speed at time 0 to the end speed at the duration, continuing
            // along the same line during the end period; e.g. start 0.5, end 1.5, duration 60 at
            // 30 gives 1.0/60 × 30 + 0.5 = 1.0.
            sideEmittersSpeed = (currentLevel.getEmittersEndSpeed() - currentLevel.getEmittersStartSpeed()) / currentLevel.getLevelDuration() * currentLevelTime + currentLevel.getEmittersStartSpeed();

            if (currentLevelTime < currentLevel.getLevelDuration()) {
                emittersEnabled = true;
            } else {
                emittersEnabled = false;
            }
            // Clearing the started flag stops this block until startLevel. The last level stays
            // current, so the HUD can still draw it.
            if (currentLevelTime > currentLevel.getLevelDuration() + TIME_FOR_LEVEL_END) {
                currentLevelStarted = false;
                if (currentLevel.getNextGameLevel() == null) {
                    GameSystem.gamePlayer.die();                   // TODO: stworzyć jeden stan usuwania obiektów
                } else {
                    GameSystem.gameObjectManager.getGameObjects().add(new LevelPrepare(GameSystem.textureLibrary));
                    currentLevel = currentLevel.getNextGameLevel();
                    currentLevelTime = 0.0f;
                }
            }
        }
    }

    public GameLevel getCurrentLevel() {
        return currentLevel;
    }

    public float getCurrentLevelTime() {
        return currentLevelTime;
    }

    /**
     * The only place in this class that sets the started flag, so update does nothing until this
     * is called; it also restarts elapsed time from the current game time.
     */
    public void startLevel() {
        currentLevelStarted = true;
        currentLevelStartTime = GameSystem.gameTime;
    }

    public float getSideEmittersSpeed() {
        return sideEmittersSpeed;
    }

    public boolean isEmittersEnabled() {
        return emittersEnabled;
    }
}
