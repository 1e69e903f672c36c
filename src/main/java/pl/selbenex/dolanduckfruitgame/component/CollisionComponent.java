/*
 * Detects and resolves collisions of a Collidable object with the left, right and bottom screen
 * edges and, for fruits, with other fruits and the game player. Hit tests compare squared centre
 * distances against squared summed scales times a ratio. Resolution splits velocities into normal
 * and tangential parts, applies a one-dimensional elastic exchange on the normal part, scales by
 * elasticity and calls restorePosition, which pairs with the savePosition done in GravityComponent
 * before each move.
 */
package pl.selbenex.dolanduckfruitgame.component;

import pl.selbenex.dolanduckfruitgame.object.Fruit;
import pl.selbenex.dolanduckfruitgame.system.Collidable;
import pl.selbenex.dolanduckfruitgame.system.GameComponent;
import pl.selbenex.dolanduckfruitgame.system.GameObject;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.input.Vector2;

/**
 * Implementation of collisions in 2D
 */
public class CollisionComponent extends GameComponent {

    /**
     * Unit normal and tangent of the current contact; shared scratch state, overwritten by each
     * resolve call.
     */
    protected Vector2 un = new Vector2();
    protected Vector2 ut = new Vector2();
    /**
     * Normal and tangential velocity components before (v) and after (vp) a contact, only
     * meaningful during one resolve call.
     */
    protected float v1n = 0;
    protected float v1t = 0;
    protected float v2n = 0;
    protected float v2t = 0;
    protected float vp1t = 0;
    protected float vp2t = 0;
    protected float vp1n = 0;
    protected float vp2n = 0;
    protected Vector2 vp1nvec = new Vector2(); // tmp vector
    protected Vector2 vp1tvec = new Vector2(); // tmp vector
    protected Vector2 vp2nvec = new Vector2(); // tmp vector
    protected Vector2 vp2tvec = new Vector2(); // tmp vector
    /**
     * Insets fruit edges for border tests and shrinks the squared reach for fruit-to-fruit tests.
     */
    private final float FRUIT_COLL_RATIO = 0.9f;
    private final float PLAYER_COLL_RATIO = 0.8f;

    public CollisionComponent() {
        super(false);
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(float timeDelta, Object parent) {

        // Border handling applies to any Collidable, while the fruit and player checks below run
        // only for Fruit.
        if (parent instanceof Collidable) {
            if (collisionWithBorder((GameObject) parent)) {
                executeCollisionWithBorder((GameObject) parent);
            }

            if (parent instanceof Fruit) {
                // Every other fruit is tested against this one, with the other fruit passed first
                // so the contact normal points from it towards this fruit.
                for (Object d : GameSystem.gameObjectManager.getGameObjects().getArray())
                    if (d instanceof Fruit && d != parent && collisionWithAnother((Fruit) d, (Fruit) parent)) {
                        executeCollisionWithAnother((Fruit) d, (Fruit) parent);
                    }
                // A fruit moving faster than 0.2 bounces off and kills the player; a slower one is
                // eaten.
                if (GameSystem.gamePlayer.isAlive() && collisionWithGamePlayer((Fruit) parent)) {
                    if (((Fruit) parent).getVelocity().length() > 0.2f) {
                        executeCollisionWithGamePlayer((Fruit) parent);
                        GameSystem.gamePlayer.kill();
                    } else {
                        GameSystem.gamePlayer.consumeFruit((Fruit) parent);
                    }
                }
            }
        }
    }

    /**
     * The 0.9 inset lets a fruit overlap an edge slightly before it counts as a hit; the top edge
     * is never tested.
     */
    protected boolean collisionWithBorder(GameObject go) {
        return go.getPosition().x - go.getScale() * FRUIT_COLL_RATIO < GameSystem.screenLeft ||
                go.getPosition().x + go.getScale() * FRUIT_COLL_RATIO > GameSystem.screenRight ||
                go.getPosition().y - go.getScale() * FRUIT_COLL_RATIO < GameSystem.screenBottom;
    }

    /**
     * Example: two fruits of scale 1 give (1+1)² × 0.9 = 3.6, so centres closer than about 1.90
     * collide.
     */
    protected boolean collisionWithAnother(Fruit f1, Fruit f2) {
        return (f1.getPosition().x - f2.getPosition().x) * (f1.getPosition().x - f2.getPosition().x) + (f1.getPosition().y - f2.getPosition().y) * (f1.getPosition().y - f2.getPosition().y)  < (f1.getScale() + f2.getScale()) * (f1.getScale() + f2.getScale()) * FRUIT_COLL_RATIO;
    }

    /**
     * Same squared-distance test as for fruits, with the 0.8 ratio making the player's reach
     * tighter.
     */
    protected boolean collisionWithGamePlayer(Fruit fruit) {
        return (GameSystem.gamePlayer.getPosition().x - fruit.getPosition().x) * (GameSystem.gamePlayer.getPosition().x - fruit.getPosition().x) +
                (GameSystem.gamePlayer.getPosition().y - fruit.getPosition().y) * (GameSystem.gamePlayer.getPosition().y - fruit.getPosition().y) <
                (GameSystem.gamePlayer.getScale() + fruit.getScale()) * (GameSystem.gamePlayer.getScale() + fruit.getScale()) * PLAYER_COLL_RATIO;
    }

    /**
     * Uses the full scale, so for a positive scale any side flagged by the inset test in
     * collisionWithBorder is also flagged here.
     */
    protected void executeCollisionWithBorder(GameObject go) {

        // Collision with left or right
        if (go.getPosition().x - go.getScale() < GameSystem.screenLeft ||
                go.getPosition().x + go.getScale() > GameSystem.screenRight) {
            go.getVelocity().x *= -1;
            go.getVelocity().multiply(go.getElasticity());
        }

        // Collision with bottom
        if (go.getPosition().y - go.getScale() < GameSystem.screenBottom) {
            go.getVelocity().y *= -1;
            go.getVelocity().multiply(go.getElasticity());
        }

        // Move fruit back to its position before the collision
        go.restorePosition();
    }

    protected void executeCollisionWithAnother(Fruit f1, Fruit f2) {

        // Unit normal between the centres
        un.set(f2.getPosition().x - f1.getPosition().x, f2.getPosition().y - f1.getPosition().y);
        // Normalising makes the dot products below yield plain speed components along the normal
        // and tangent.
        un.divide(un.length());

        // Get the tangent and normal
        ut.set(-un.y , un.x);

        // Decompose the velocity vectors
        v1n = un.dot(f1.getVelocity());
        v1t = ut.dot(f1.getVelocity());
        v2n = un.dot(f2.getVelocity());
        v2t = ut.dot(f2.getVelocity());

        // Tangential speeds carry over unchanged; only the normal parts exchange momentum.
        vp1t = v1t;
        vp2t = v2t;

        // Example: equal masses with v1n = 2 and v2n = 0 give vp1n = 0 and vp2n = 2, so the normal
        // speeds swap.
        vp1n = (v1n * (f1.getMass() - f2.getMass()) + 2 * f2.getMass() * v2n) / (f1.getMass() + f2.getMass());
        vp2n = (v2n * (f2.getMass() - f1.getMass()) + 2 * f1.getMass() * v1n) / (f1.getMass() + f2.getMass());

        vp1nvec.set(un);
        vp1nvec.multiply(vp1n);
        vp1tvec.set(ut);
        vp1tvec.multiply(vp1t);
        vp2nvec.set(un);
        vp2nvec.multiply(vp2n);
        vp2tvec.set(ut);
        vp2tvec.multiply(vp2t);

        // Get the final velocities
        f1.getVelocity().set(vp1nvec.add(vp1tvec));
        f2.getVelocity().set(vp2nvec.add(vp2tvec));
        // Elasticity is applied after recombining, damping both normal and tangential parts.
        f1.getVelocity().multiply(f1.getElasticity());
        f2.getVelocity().multiply(f2.getElasticity());

        // Putting both fruits back where they were before this step keeps them from staying
        // overlapped and colliding again.
        f1.restorePosition();
        f2.restorePosition();

    }

    protected void executeCollisionWithGamePlayer(Fruit fruit) {

        // The normal points from the fruit to the player, so the fruit takes the first-body role
        // in the formula.
        un.set(GameSystem.gamePlayer.getPosition().x - fruit.getPosition().x, GameSystem.gamePlayer.getPosition().y - fruit.getPosition().y);
        un.divide(un.length());

        // Get the tangent and normal
        ut.set(-un.y , un.x);

        // Decompose the velocity vectors
        v1n = un.dot(fruit.getVelocity());
        v1t = ut.dot(fruit.getVelocity());
        v2n = un.dot(GameSystem.gamePlayer.getVelocity());
        v2t = ut.dot(GameSystem.gamePlayer.getVelocity());

        vp1t = v1t;
        vp2t = v2t;

        // Only the fruit's velocity is recomputed; the player's velocity only feeds the formula
        // and is left unchanged.
        vp1n = (v1n * (fruit.getMass() - GameSystem.gamePlayer.getMass()) + 2 * GameSystem.gamePlayer.getMass() * v2n) / (fruit.getMass() + GameSystem.gamePlayer.getMass());

        vp1nvec.set(un);
        vp1nvec.multiply(vp1n);
        vp1tvec.set(ut);
        vp1tvec.multiply(vp1t);

        // Get the final velocities
        fruit.getVelocity().set(vp1nvec.add(vp1tvec));
        fruit.getVelocity().multiply(fruit.getElasticity());

        fruit.restorePosition();
    }
}
