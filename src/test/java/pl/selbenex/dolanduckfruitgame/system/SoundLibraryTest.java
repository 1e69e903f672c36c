package pl.selbenex.dolanduckfruitgame.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.selbenex.dolanduckfruitgame.R;

@RunWith(RobolectricTestRunner.class)
public class SoundLibraryTest {

	/** Plays the player's death in the ringer mode, once the sound has loaded. */
	private SoundPool play(int ringerMode) throws Exception {
		GameSystem.context = RuntimeEnvironment.getApplication();
		GameSystem.context.getSystemService(AudioManager.class).setRingerMode(ringerMode);
		SoundLibrary library = new SoundLibrary();
		library.addSound(SoundName.PLAYER_DEAD, R.raw.player_dead, 500);
		Field field = SoundLibrary.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(library);
		shadowOf(pool).notifyResourceLoaded(R.raw.player_dead, true);
		library.playSound(SoundName.PLAYER_DEAD);
		return pool;
	}

	/** Waits up to the given time for what playSound's own thread does. */
	private static boolean within(long millis, BooleanSupplier done) throws InterruptedException {
		for (long i = 0; i < millis / 10 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		return done.getAsBoolean();
	}

	@Test
	public void soundsFollowRingerMode() throws Exception {
		Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);

		SoundPool silent = play(AudioManager.RINGER_MODE_SILENT);
		assertFalse(within(200, () -> shadowOf(silent).wasResourcePlayed(R.raw.player_dead) || shadowOf(vibrator).getMilliseconds() > 0));

		SoundPool vibrate = play(AudioManager.RINGER_MODE_VIBRATE);
		assertTrue(within(5000, () -> shadowOf(vibrator).getMilliseconds() == 500));
		assertFalse(shadowOf(vibrate).wasResourcePlayed(R.raw.player_dead));

		SoundPool normal = play(AudioManager.RINGER_MODE_NORMAL);
		assertTrue(within(5000, () -> shadowOf(normal).wasResourcePlayed(R.raw.player_dead)));
	}
}
