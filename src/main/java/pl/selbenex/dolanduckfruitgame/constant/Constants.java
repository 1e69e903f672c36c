/*
 * Groups shared static constants: a level-number name string and two play-count thresholds for
 * rating prompts.
 */
package pl.selbenex.dolanduckfruitgame.constant;

public abstract class Constants {

    public static final String LEVEL_NUMBER = "LEVEL_NUMBER";

    public static final int PLAY_COUNT_WHEN_1_ASK_FOR_RATE = 50;
    public static final int PLAY_COUNT_DELTA_WHEN_NEXT_ASK_FOR_RATE = 50;
}
