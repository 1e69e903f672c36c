package pl.selbenex.dolanduckfruitgame.system;

/**
 * Class holding constants for unique IDs of sound resources. 
 */
public final class SoundName {

	public static int id = 0;

	private static int generateId() {
		
		return ++id;
	}

	/**
	 * Ids start at 1 in declaration order: PLAYER_EAT 1, PLAYER_DYING 2, PLAYER_DEAD 3.
	 */
	public static final int PLAYER_EAT = generateId();
	public static final int PLAYER_DYING = generateId();
	public static final int PLAYER_DEAD = generateId();
	
}
