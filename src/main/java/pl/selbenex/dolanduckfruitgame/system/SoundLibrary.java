/*
 * Loads sound resources into a SoundPool keyed by caller-chosen names and plays them according to
 * the ringer mode read once in the constructor. Silent plays nothing, vibrate only vibrates for
 * sounds with a nonzero length, and normal plays at the music stream volume, which is also read
 * once. GameSystem.context must be set before construction. Playback and vibration each start on a
 * new thread.
 */
package pl.selbenex.dolanduckfruitgame.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SoundLibrary {
	
	private boolean soundsLoaded = false;
	
	private float soundVolume = 0;
	
	private int ringerMode;
	
	private HashMap<Integer, Sound> soundMap;
	
	private SoundPool soundPool;
	
	
	public SoundLibrary() {
		
		soundMap = new HashMap<Integer, Sound>();
		
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				
				// Becomes true once any one sample finishes loading, whatever its status, and
				// playSound checks only this flag.
				soundsLoaded = true;
			}
		});
		
		AudioManager audioManager = (AudioManager) 
				GameSystem.context.getSystemService(Context.AUDIO_SERVICE);

		float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// A fraction of the maximum, used for both channels; level 5 of 15 gives about 0.33.
		soundVolume = actualVolume / maxVolume;
		
		ringerMode = audioManager.getRingerMode();
	}
	
	public void init() {
		
		// plays the first entry at zero volume
		
		if (!soundMap.isEmpty()) {
			
			// Takes the first entry in HashMap iteration order, which is not insertion order, and
			// plays it at zero volume with no loop.
			soundPool.play(((Sound) soundMap.values().toArray()[0]).getSoundId(),
					0.0f, 0.0f, 1, 0, 1.0f);
		}
	}
	
	public void addSound(int soundName, int resourceId, int vibraDuration) {
		
		// Stores the pool id returned by load, and a second add under the same soundName replaces
		// the first.
		int soundId = soundPool.load(GameSystem.context, resourceId, 1);			
		Sound sound = new Sound(soundId, vibraDuration);
		soundMap.put(soundName, sound);
	}
	
	public void playSound(final int soundName) {

		if (soundsLoaded) {
			
			switch (ringerMode) {
			
				case AudioManager.RINGER_MODE_SILENT: 
					break;
					
				case AudioManager.RINGER_MODE_VIBRATE: {

					// soundName must already have been registered with addSound.
					if (soundMap.get(soundName).getVibraDuration() != Sound.NO_VIBRA) {
						
						new Thread() {
							
							@Override
							public void run() {
								
								Vibrator vibrator = (Vibrator) GameSystem.context.getSystemService(Context.VIBRATOR_SERVICE);
								vibrator.vibrate(soundMap.get(soundName).getVibraDuration());
							}
						}.start();
					}
					
					break;
				}
				
				case AudioManager.RINGER_MODE_NORMAL: {
					
					new Thread() {
						
						@Override
						public void run() {

							soundPool.play(soundMap.get(soundName).getSoundId(), 
									soundVolume, soundVolume, 1, 0, 1.0f);
						}
					}.start();
					
					break;
				}
			}
		}
	}
	
	public void unloadAll() {
		
		for (Sound s : soundMap.values()) {
			
			soundPool.unload(s.getSoundId());
		}
	}
}
