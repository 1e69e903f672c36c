/*
 * Gives each texture constant a distinct int in declaration order. Static initialization runs
 * these initializers top to bottom, and each calls generateId, which pre-increments id. The first
 * constant therefore gets 1 and the last, INFO_PREPARE_4_WAVE, gets 54. Values depend only on
 * position, so inserting or moving a constant renumbers every constant after it.
 */
package pl.selbenex.dolanduckfruitgame.system;

/**
 * Class holding constants for unique IDs of texture resources. 
 */
public final class TextureName {

	/**
	 * Starts at 0 and, after class initialization, holds 54, the largest value handed out.
	 */
	public static int id = 0;

	private static int generateId() {
		
		return ++id;
	}

	/**
	 * The fresh fruits take 1 to 4 and the rotten ones 5 to 8, so each rotten constant equals its
	 * fresh counterpart plus 4.
	 */
	public static final int FRUIT_1_FRESH = generateId();
	public static final int FRUIT_2_FRESH = generateId();
	public static final int FRUIT_3_FRESH = generateId();
	public static final int FRUIT_4_FRESH = generateId();
	
	public static final int FRUIT_1_ROTTEN = generateId();
	public static final int FRUIT_2_ROTTEN = generateId();
	public static final int FRUIT_3_ROTTEN = generateId();
	public static final int FRUIT_4_ROTTEN = generateId();

	public static final int DOLAN = generateId();
	public static final int DOLAN_LEFT = generateId();
	public static final int DOLAN_RIGHT = generateId();
	
	public static final int ANIM_DOLAN_EYES = generateId();
	public static final int ANIM_STARS = generateId();

	public static final int GOOBY_LEFT = generateId();
	public static final int SPOODERMAN_RIGHT = generateId();
	
	/**
	 * The ten digits are consecutive, 16 to 25, so DIGIT_0 + d is the constant for digit d; for
	 * example DIGIT_0 + 7 = 23 = DIGIT_7.
	 */
	public static final int DIGIT_0 = generateId();
	public static final int DIGIT_1 = generateId();
	public static final int DIGIT_2 = generateId();
	public static final int DIGIT_3 = generateId();
	public static final int DIGIT_4 = generateId();
	public static final int DIGIT_5 = generateId();
	public static final int DIGIT_6 = generateId();
	public static final int DIGIT_7 = generateId();
	public static final int DIGIT_8 = generateId();
	public static final int DIGIT_9 = generateId();

	public static final int WAVE_LABEL = generateId();
	/**
	 * WAVE_DIGIT_0 to WAVE_DIGIT_9 take 27 to 36, right after WAVE_LABEL at 26.
	 */
	public static final int WAVE_DIGIT_0 = generateId();
	public static final int WAVE_DIGIT_1 = generateId();
	public static final int WAVE_DIGIT_2 = generateId();
	public static final int WAVE_DIGIT_3 = generateId();
	public static final int WAVE_DIGIT_4 = generateId();
	public static final int WAVE_DIGIT_5 = generateId();
	public static final int WAVE_DIGIT_6 = generateId();
	public static final int WAVE_DIGIT_7 = generateId();
	public static final int WAVE_DIGIT_8 = generateId();
	public static final int WAVE_DIGIT_9 = generateId();

	public static final int TIME_LABEL = generateId();
	public static final int TIME_COLON = generateId();
	/**
	 * TIME_DIGIT_0 to TIME_DIGIT_9 take 39 to 48, after TIME_LABEL at 37 and TIME_COLON at 38.
	 */
	public static final int TIME_DIGIT_0 = generateId();
	public static final int TIME_DIGIT_1 = generateId();
	public static final int TIME_DIGIT_2 = generateId();
	public static final int TIME_DIGIT_3 = generateId();
	public static final int TIME_DIGIT_4 = generateId();
	public static final int TIME_DIGIT_5 = generateId();
	public static final int TIME_DIGIT_6 = generateId();
	public static final int TIME_DIGIT_7 = generateId();
	public static final int TIME_DIGIT_8 = generateId();
	public static final int TIME_DIGIT_9 = generateId();

	public static final int DOLAN_LIVE_ON = generateId();
	public static final int DOLAN_LIVE_OFF = generateId();

	public static final int INFO_LEFT = generateId();
	public static final int INFO_RIGHT = generateId();
	public static final int INFO_CENTER = generateId();
	public static final int INFO_PREPARE_4_WAVE = generateId();
}
