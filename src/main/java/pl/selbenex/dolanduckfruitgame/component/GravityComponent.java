/*
 * Advances each Gravitable object one step: gravity scaled by timeDelta and
 * GameSystem.timeDeltaMultiply is added to velocity, the position is saved, and the new velocity
 * moves the position. Saving before the move lets collision handling restore the pre-step
 * position.
 */
package pl.selbenex.dolanduckfruitgame.component;

import pl.selbenex.dolanduckfruitgame.system.GameComponent;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.Gravitable;
import pl.selbenex.dolanduckfruitgame.system.input.Vector2;

public class GravityComponent extends GameComponent {

    private static final Vector2 defaultGravity = new Vector2(0.0f, -0.0206f);
    private Vector2 gravity = new Vector2(defaultGravity);
    private Vector2 scaledGravity = new Vector2();
    private Vector2 displacement = new Vector2();

    public GravityComponent() {
        super(false);
    }

    @Override
    public void reset() {
        gravity.set(defaultGravity);
    }

    @Override
    public void update(float timeDelta, Object parent) {

        if (parent instanceof Gravitable) {
            scaledGravity.set(gravity);
            scaledGravity.multiply(timeDelta * GameSystem.timeDeltaMultiply);
            ((GameObject) parent).getVelocity().add(scaledGravity);
            ((GameObject) parent).savePosition();
            displacement.set(((GameObject) parent).getVelocity());
            displacement.multiply(timeDelta * GameSystem.timeDeltaMultiply);
            ((GameObject) parent).getPosition().add(displacement);
        }
    }

    /**
     * Returns the live vector, so changes made through it persist until reset or
     * setGravityMultiplier.
     */
    public Vector2 getGravity() {
        return gravity;
    }

    /**
     * Rebuilt from the default each time, so multiplier 2 always gives (0, -0.0412).
     */
    public void setGravityMultiplier(float multiplier) {
        gravity.set(defaultGravity);
        gravity.multiply(multiplier);
    }
}
