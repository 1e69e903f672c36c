/*
 * Turns touch-screen pointers into two held buttons for moving the player, polling
 * GameSystem.inputSystem on every update. A button is pressed while a pointer lies in its region
 * and released on the first update with none.
 */
package pl.selbenex.dolanduckfruitgame.component;

import pl.selbenex.dolanduckfruitgame.system.GameComponent;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.input.InputButton;
import pl.selbenex.dolanduckfruitgame.system.input.InputSystem;
import pl.selbenex.dolanduckfruitgame.system.input.InputTouchScreen;
import pl.selbenex.dolanduckfruitgame.system.input.InputXY;

/**
 * Input component
 */

public class InputComponent extends GameComponent {

    private InputButton playerGoLeftButton = new InputButton();
    private InputButton playerGoRightButton = new InputButton();

    public InputComponent() {
        super(true);

        // Both buttons start released.
        reset();
    }

    @Override
    public void reset() {
        playerGoLeftButton.release();
        playerGoRightButton.release();
    }

    @Override
    public void update(float timeDelta, Object parent) {

        InputSystem input = GameSystem.inputSystem;
        InputTouchScreen touch = input.getTouchScreen();

        // A pointer in the region anchored at screenLeft holds the left button; the right button
        // uses a region anchored at x 0.
        InputXY testTouch =  touch.findPointerInRegion(GameSystem.screenLeft, GameSystem.screenBottom, GameSystem.screenWidthDiv2, GameSystem.screenHeight);
        if (testTouch != null) {
            // Pressing only on the first frame of a hold keeps the time the touch began instead of
            // refreshing it each frame.
            if (!playerGoLeftButton.isPressed())
                playerGoLeftButton.press(testTouch.getLastPressedTime(), 1.0f);
        } else {
            playerGoLeftButton.release();
        }

        testTouch =  touch.findPointerInRegion(0.0f, GameSystem.screenBottom, GameSystem.screenWidthDiv2, GameSystem.screenHeight);
        if (testTouch != null) {
            if (!playerGoRightButton.isPressed())
                playerGoRightButton.press(testTouch.getLastPressedTime(), 1.0f);
        } else {
            playerGoRightButton.release();
        }
    }

    public InputButton getPlayerGoLeftButton() {
        return playerGoLeftButton;
    }

    public InputButton getPlayerGoRightButton() {
        return playerGoRightButton;
    }
}
