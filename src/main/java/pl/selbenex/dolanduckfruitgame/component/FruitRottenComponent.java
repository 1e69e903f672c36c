/*
 * Marks a fresh fruit rotten once its live time exceeds ROT_TIME; only FRESH fruit is checked, so
 * the change is one-way here.
 */
package pl.selbenex.dolanduckfruitgame.component;

import pl.selbenex.dolanduckfruitgame.object.Fruit;
import pl.selbenex.dolanduckfruitgame.system.GameComponent;

/**
 * Implementation of component which turns fruit into rotten fruit after some time
 */
public class FruitRottenComponent extends GameComponent {

    public static final float ROT_TIME = 15.0f;

    public FruitRottenComponent() {
        super(false);
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(float timeDelta, Object parent) {

        if (parent instanceof Fruit) {
            // A fruit at exactly 15.0 stays fresh; it rots on the first update after that.
            if (((Fruit) parent).getFruitState() == Fruit.FruitState.FRESH &&
                    ((Fruit) parent).getLiveTime() > ROT_TIME) {
                ((Fruit) parent).setFruitState(Fruit.FruitState.ROTTEN);
            }
        }
    }
}
