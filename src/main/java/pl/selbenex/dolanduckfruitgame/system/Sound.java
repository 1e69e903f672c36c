/*
 * Pairs a SoundPool sample id with a vibration length used in vibrate ringer mode. NO_VIBRA (0)
 * means the sound never vibrates.
 */
package pl.selbenex.dolanduckfruitgame.system;

/**
 * Sound related data.
 */
public class Sound {

	public static final int NO_VIBRA = 0; 
	
	public int soundId;
	
	public int vibraDuration;

	
	public Sound(int soundId, int vibraDuration) {
		
		this.soundId = soundId;
		this.vibraDuration = vibraDuration;
	}

	public int getSoundId() {
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public int getVibraDuration() {
		return vibraDuration;
	}

	public void setVibraDuration(int vibraDuration) {
		this.vibraDuration = vibraDuration;
	}
}
