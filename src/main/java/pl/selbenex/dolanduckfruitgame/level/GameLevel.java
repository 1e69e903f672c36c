/*
 * Defines ten difficulty steps chained into a list, LEVEL_01 through LEVEL_10, where each constant
 * holds its number, a link to the next step, a duration and the emitter speed range. The constants
 * are declared from last to first so that each one's next-level argument names a constant that
 * already exists. LEVEL_10 links to null, so code that walks getNextGameLevel must stop on null.
 * As an example, LEVEL_03 lasts 20 while emitter speed goes from 1.5 to 3.
 */
package pl.selbenex.dolanduckfruitgame.level;

public enum GameLevel {
	LEVEL_10(10, null, 600f, 4f, 4f),
	LEVEL_09(9, LEVEL_10, 20f, 4f, 4f),
	LEVEL_08(8, LEVEL_09, 20f, 4f, 4f),
	LEVEL_07(7, LEVEL_08, 20f, 3.5f, 4f),
	LEVEL_06(6, LEVEL_07, 20f, 3f, 4f),
	LEVEL_05(5, LEVEL_06, 20f, 2.5f, 4f),
	LEVEL_04(4, LEVEL_05, 20f, 2f, 3.5f),
	LEVEL_03(3, LEVEL_04, 20f, 1.5f, 3f),
	LEVEL_02(2, LEVEL_03, 20f, 1f, 2.5f),
	LEVEL_01(1, LEVEL_02, 20f, 0.5f, 2f);
	
	private int levelNumber;
	private GameLevel nextGameLevel;
	private float emittersStartSpeed;
	private float emittersEndSpeed;
	private float levelDuration;

	/**
	 * Duration comes third in the argument list but is stored last, so a new constant must list
	 * duration before the two speeds.
	 */
	private GameLevel(int levelNumber, GameLevel nextGameLevel, float levelDuration, float emittersStartSpeed, float emittersEndSpeed) {
		this.levelNumber = levelNumber;
		this.nextGameLevel = nextGameLevel;
		this.emittersStartSpeed = emittersStartSpeed;
		this.emittersEndSpeed = emittersEndSpeed;
		this.levelDuration = levelDuration;
	}

	public int getLevelNumber() {
		return levelNumber;
	}
	
	public GameLevel getNextGameLevel() {
		return nextGameLevel;
	}

	public float getEmittersStartSpeed() {
		return emittersStartSpeed;
	}

	public float getEmittersEndSpeed() {
		return emittersEndSpeed;
	}

	public float getLevelDuration() {
		return levelDuration;
	}
}
