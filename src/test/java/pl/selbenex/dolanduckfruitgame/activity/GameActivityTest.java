/*
 * Plays GameActivity at level 1 under Robolectric while the game's own thread runs, and checks
 * steering, fruit, lives, levels, pausing and the saved record. The renderer is driven by hand
 * with a proxy GL10 that numbers textures from 1, records each bind and can hold a frame at
 * glClear. Each step moves the shadow clock on and then polls GameSystem until the game thread has
 * caught up, so any field read afterwards belongs to that time. Fruit are put straight into the
 * game object array, and touches are dispatched as MotionEvents on the left or right half of the
 * view.
 */
package pl.selbenex.dolanduckfruitgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import pl.selbenex.dolanduckfruitgame.level.GameLevel;
import pl.selbenex.dolanduckfruitgame.object.Fruit;
import pl.selbenex.dolanduckfruitgame.system.Game;
import pl.selbenex.dolanduckfruitgame.system.GameObject.GameObjectState;
import pl.selbenex.dolanduckfruitgame.system.GameRenderer;
import pl.selbenex.dolanduckfruitgame.system.GameSystem;
import pl.selbenex.dolanduckfruitgame.system.TextureName;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private GameRenderer renderer;
	/**
	 * Uptime when setup began; advance measures game time in seconds from this point.
	 */
	private long startTime;
	/** Texture names the GL stand-in handed out, and those bound while drawing. */
	private int generated;
	private final Set<Integer> bound = new HashSet<Integer>();
	/** When set, the stand-in holds the next frame at glClear until frameReleased opens. */
	private volatile CountDownLatch frameHeld, frameReleased;
	/**
	 * Every GL10 call lands in this handler and returns null; only the three calls below have any
	 * effect.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				// glGenTextures(n, textures, offset) writes the next counter value at offset, so
				// the first texture gets 1, the next gets 2, and 0 never appears.
				if (method.getName().equals("glGenTextures"))
					((int[]) args[1])[(int) args[2]] = ++generated;
				if (method.getName().equals("glBindTexture"))
					bound.add((Integer) args[1]);
				// Counts down frameHeld so the test knows a frame has begun, then blocks this
				// drawing thread until frameReleased is counted down.
				if (method.getName().equals("glClear") && frameHeld != null) {
					frameHeld.countDown();
					frameReleased.await();
				}
				return null;
			});

	@Before
	public void startGame() throws Exception {
		startTime = SystemClock.uptimeMillis();
		Intent intent = new Intent().putExtra("LEVEL_NUMBER", 1);
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		activity = controller.get();
		// mGame is private, so reflection is used to reach the Game whose renderer the tests draw
		// with.
		Field game = GameActivity.class.getDeclaredField("mGame");
		game.setAccessible(true);
		renderer = ((Game) game.get(activity)).getRenderer();
		// Called by hand with the proxy so that texture loading runs against it, as the isLoaded
		// checks in drawsFrameWithEveryTexture show.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, GameSystem.viewWidth, GameSystem.viewHeight);
	}

	@After
	public void stopGame() {
		// Pause, stop and destroy run in lifecycle order, so the next test starts a fresh
		// activity.
		controller.pause().stop().destroy();
	}

	/** Moves the clock on and waits until the game thread has run a whole update at the new time. */
	private void advance(long millis) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		// Seconds since setup as a float; e.g. 20 ms then 2000 ms gives 2.02.
		float time = (SystemClock.uptimeMillis() - startTime) * 0.001f;
		long deadline = System.nanoTime() + 5_000_000_000L;
		// Exact float equality with gameTime plus a zero timeDelta marks a finished update. The 5
		// s real-time deadline turns a stuck thread into a test failure.
		while (GameSystem.gameTime != time || GameSystem.timeDelta != 0f) {
			if (System.nanoTime() > deadline)
				fail("the game thread did not reach " + time);
			Thread.sleep(1);
		}
		// the loop's plain fields may show the new time a moment before the update has finished
		Thread.sleep(2);
	}

	/** Draws frames 70 ms apart until the condition holds, so that animations move on. */
	private void playUntil(BooleanSupplier condition) throws InterruptedException {
		// 100 frames of 70 ms cap the wait at 7 s of game time.
		for (int frame = 0; !condition.getAsBoolean(); frame++) {
			if (frame == 100)
				fail("not reached in 100 frames");
			advance(70);
			renderer.onDrawFrame(gl);
		}
	}

	private void touch(int action, float x) {
		// One pointer, id 0, halfway down the view. MultiTouchFilter maps x = 0.75 * viewWidth to
		// screenLeft + 0.75 * screenWidth, which is on the right half.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, GameSystem.viewHeight / 2f, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The first press, which hides the instruction and starts level 1. */
	private void pressToStart() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, GameSystem.viewWidth * 0.75f);
		// Each 10 ms advance lets an update see the press, and then the release.
		advance(10);
		touch(MotionEvent.ACTION_UP, GameSystem.viewWidth * 0.75f);
		advance(10);
	}

	private Fruit throwAtDuck(float velocityY) {
		// Placed at the duck's x and at y -0.55, close enough that the update after a 10 ms
		// advance settles it. A vertical speed of 0 is eaten and -0.5 costs a life, as the tests
		// below expect.
		Fruit fruit = new Fruit(GameSystem.gamePlayer.getPosition().x, -0.55f);
		fruit.setVelocity(0f, velocityY);
		// Goes into the first null slot of the FixedSizeArray; a full array would drop it
		// silently.
		GameSystem.gameObjectManager.getGameObjects().add(fruit);
		return fruit;
	}

	private int count(Class<?> type) {
		int n = 0;
		// getArray includes the free null slots, which isInstance rejects.
		for (Object o : GameSystem.gameObjectManager.getGameObjects().getArray())
			if (type.isInstance(o))
				n++;
		return n;
	}

	/**
	 * Turns TextureName constants into the GL names the proxy handed out, so they can be compared
	 * with bound.
	 */
	private Set<Integer> textureIds(int... names) {
		Set<Integer> ids = new HashSet<Integer>();
		for (int name : names)
			ids.add(GameSystem.textureLibrary.getTexture(name).getId());
		return ids;
	}

	/** Three fast fruit, each taken away once it hits, each hit waiting for its stars to finish. */
	private void loseAllLives() throws InterruptedException {
		// Three lives, one hit each.
		for (int life = 3; life > 0; life--) {
			Fruit fast = throwAtDuck(-0.5f);
			advance(10);
			// Removed by reference right after the hit, so the same fruit cannot strike again once
			// HIT ends.
			GameSystem.gameObjectManager.getGameObjects().remove(fast, true);
			playUntil(() -> GameSystem.gamePlayer.getState() != GameObjectState.HIT);
		}
	}

	private String userFile() throws Exception {
		// FS_USER holds "score playCount savedOnServer", e.g. "1 1 false".
		return new String(Files.readAllBytes(new File(activity.getFilesDir(), "FS_USER").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void drawsFrameWithEveryTexture() throws Exception {
		// Texture names run from 1 to TextureName.id, so every one of them must have a GL name by
		// now.
		for (int name = 1; name <= TextureName.id; name++)
			assertTrue("texture " + name, GameSystem.textureLibrary.getTexture(name).isLoaded());
		// Cleared so that bound holds only this frame's textures.
		bound.clear();
		renderer.onDrawFrame(gl);
		// duck, throwers, instruction and HUD: fruit count 0, three lives, wave 1, time 00:20
		assertEquals(textureIds(TextureName.DOLAN, TextureName.GOOBY_LEFT, TextureName.SPOODERMAN_RIGHT,
				TextureName.INFO_CENTER, TextureName.INFO_LEFT, TextureName.INFO_RIGHT, TextureName.DIGIT_0,
				TextureName.DOLAN_LIVE_ON, TextureName.WAVE_LABEL, TextureName.WAVE_DIGIT_1, TextureName.TIME_LABEL,
				TextureName.TIME_COLON, TextureName.TIME_DIGIT_0, TextureName.TIME_DIGIT_2), bound);
	}

	@Test
	public void touchOnEachHalfSteersDuckAndLiftingStopsIt() throws Exception {
		// The left quarter of the view steers left, so x must drop below 0 within 100 ms.
		touch(MotionEvent.ACTION_DOWN, GameSystem.viewWidth * 0.25f);
		advance(100);
		float x = GameSystem.gamePlayer.getPosition().x;
		assertTrue(x < 0f);
		touch(MotionEvent.ACTION_UP, GameSystem.viewWidth * 0.25f);
		advance(100);
		// A delta of 0: with no pointer down the duck does not drift.
		assertEquals(x, GameSystem.gamePlayer.getPosition().x, 0f);
		// The right quarter moves the duck back to the right of where it stopped.
		touch(MotionEvent.ACTION_DOWN, GameSystem.viewWidth * 0.75f);
		advance(100);
		assertTrue(GameSystem.gamePlayer.getPosition().x > x);
	}

	@Test
	public void bothHalvesMoveLeftAndDuckStaysWithinBorders() throws Exception {
		// Two pointers: id 0 on the right quarter and id 1 on the left quarter.
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pointers[0].id = 0;
		pointers[1].id = 1;
		coords[0].x = GameSystem.viewWidth * 0.75f;
		coords[1].x = GameSystem.viewWidth * 0.25f;
		// ACTION_POINTER_DOWN carries pointer index 1 in its action bits; MultiTouchFilter presses
		// both pointers because neither goes up.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
		for (int i = 0; i < 20; i++) {
			advance(100);
			// Checked every 100 ms for 2 s: the duck's left edge, x minus its scale, never passes
			// screenLeft.
			assertTrue(GameSystem.gamePlayer.getPosition().x - GameSystem.gamePlayer.getScale() >= GameSystem.screenLeft);
		}
		// Both halves pressed together steer left, well past -0.4 after 2 s.
		assertTrue(GameSystem.gamePlayer.getPosition().x < -0.4f);
	}

	@Test
	public void firstPressStartsLevelOneAndThrowersTakeTurns() throws Exception {
		// The throwers stay off until the first press.
		assertFalse(GameSystem.gameLogicComponent.isEmittersEnabled());
		pressToStart();
		assertTrue(GameSystem.gameLogicComponent.isEmittersEnabled());
		bound.clear();
		renderer.onDrawFrame(gl);
		// The instruction's texture is no longer drawn.
		assertFalse(bound.contains(textureIds(TextureName.INFO_CENTER).iterator().next()));
		// level 1 throws at 0.5 a second and faster, from the right, then from the left
		advance(2000);
		// At 2.02 s one fruit has come in moving left, so it came from the right thrower.
		assertEquals(1, count(Fruit.class));
		assertTrue(lastFruit().getVelocity().x < 0f);
		advance(2000);
		assertEquals(2, count(Fruit.class));
		assertTrue(lastFruit().getVelocity().x > 0f);
	}

	/**
	 * The last Fruit in slot order; as long as no fruit was removed earlier, this is the newest
	 * one.
	 */
	private Fruit lastFruit() {
		Fruit last = null;
		for (Object o : GameSystem.gameObjectManager.getGameObjects().getArray())
			if (o instanceof Fruit)
				last = (Fruit) o;
		return last;
	}

	@Test
	public void fruitBouncesOffBorderAndOffOtherFruit() throws Exception {
		// wall starts 0.1 from the left border heading into it; left and right start 0.4 apart at
		// the same height, each closing at 0.1.
		Fruit wall = new Fruit(GameSystem.screenLeft + 0.1f, 0f), left = new Fruit(-0.2f, 0.5f), right = new Fruit(0.2f, 0.5f);
		wall.setVelocity(-0.2f, 0f);
		left.setVelocity(0.1f, 0f);
		right.setVelocity(-0.1f, 0f);
		GameSystem.gameObjectManager.getGameObjects().add(wall);
		GameSystem.gameObjectManager.getGameObjects().add(left);
		GameSystem.gameObjectManager.getGameObjects().add(right);
		// 12 steps of 20 ms give 0.24 s of play.
		for (int i = 0; i < 12; i++)
			advance(20);
		assertTrue(wall.getVelocity().x > 0f);
		// The left edge may sit at most 0.01 past screenLeft.
		assertTrue(wall.getPosition().x - wall.getScale() >= GameSystem.screenLeft - 0.01f);
		assertTrue(left.getVelocity().x < 0f && right.getVelocity().x > 0f);
		// Both have turned round and right is still to the right of left, so they did not pass
		// through each other.
		assertTrue(right.getPosition().x - left.getPosition().x > 0f);
	}

	@Test
	public void slowFruitIsEatenAndFastFruitCostsLife() throws Exception {
		throwAtDuck(0f);
		advance(10);
		// The slow fruit counts as eaten and leaves the array.
		assertEquals(1, GameSystem.gamePlayer.getEatenFruits());
		assertEquals(0, count(Fruit.class));
		throwAtDuck(-0.5f);
		advance(10);
		// The fast one costs one of three lives and puts the duck in HIT, without counting as
		// eaten.
		assertEquals(2, GameSystem.gamePlayer.getLives());
		assertEquals(GameObjectState.HIT, GameSystem.gamePlayer.getState());
		assertEquals(1, GameSystem.gamePlayer.getEatenFruits());
	}

	@Test
	public void noSecondLossWhileHitUntilStarsFinish() throws Exception {
		Fruit first = throwAtDuck(-0.5f);
		advance(10);
		// Taking the first fruit away leaves the second as the only possible cause of a loss.
		GameSystem.gameObjectManager.getGameObjects().remove(first, true);
		throwAtDuck(-0.5f);
		advance(10);
		// Still 2: a hit while the duck is in HIT takes no life.
		assertEquals(2, GameSystem.gamePlayer.getLives());
		// HIT ends by itself within 7 s of frames.
		playUntil(() -> GameSystem.gamePlayer.getState() == GameObjectState.ALIVE);
	}

	@Test
	public void losingLastLifeSavesScoreAndFinishes() throws Exception {
		throwAtDuck(0f);
		advance(10);
		// One fruit is eaten first, so the saved best is 1.
		loseAllLives();
		assertEquals(GameObjectState.DYING, GameSystem.gamePlayer.getState());
		// DYING plays out over frames before the activity finishes.
		assertFalse(activity.isFinishing());
		playUntil(() -> activity.isFinishing());
		// Best 1, one game played, not yet on the server.
		assertEquals("1 1 false", userFile());
	}

	@Test
	public void pauseStopsUpdatesAndResumeRestartsThem() throws Exception {
		// Start moving left so that a frozen position can be seen.
		touch(MotionEvent.ACTION_DOWN, GameSystem.viewWidth * 0.25f);
		advance(30);
		controller.pause();
		// the pause takes effect once the current frame is done: the game thread then waits
		Thread game = null;
		// The game thread is found by its name, "Game level".
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("Game level") && t.isAlive())
				game = t;
		// Spin until the thread parks, which is when updates have stopped.
		while (game.getState() != Thread.State.WAITING)
			Thread.sleep(1);
		float x = GameSystem.gamePlayer.getPosition().x;
		// The clock is moved directly rather than through advance, because gameTime cannot reach a
		// new time while the thread waits.
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		// 50 ms of real time gives a running thread the chance to move the duck.
		Thread.sleep(50);
		assertEquals(x, GameSystem.gamePlayer.getPosition().x, 0f);
		controller.resume();
		advance(30);
		// the paused 100 ms do not count: the duck moves 30 ms' worth, 0.3 * 7 * 0.03
		assertEquals(x - 0.063f, GameSystem.gamePlayer.getPosition().x, 0.001f);
	}

	@Test
	public void fruitOlderThanFifteenSecondsIsRottenAndNotCounted() throws Exception {
		// Left of the duck and never reached during the wait.
		Fruit fruit = new Fruit(-0.5f, -0.9f);
		GameSystem.gameObjectManager.getGameObjects().add(fruit);
		// 151 steps of 100 ms reach 15.1 s, past the 15 s age.
		for (int i = 0; i < 151; i++)
			advance(100);
		assertEquals(Fruit.FruitState.ROTTEN, fruit.getFruitState());
		// Steer left toward the fruit, allowing up to 0.5 s for the duck to reach it.
		touch(MotionEvent.ACTION_DOWN, GameSystem.viewWidth * 0.25f);
		for (int i = 0; i < 5 && count(Fruit.class) > 0; i++)
			advance(100);
		assertEquals(0, count(Fruit.class));
		// Reaching a rotten fruit removes it without adding to the eaten count.
		assertEquals(0, GameSystem.gamePlayer.getEatenFruits());
	}

	@Test
	public void nextFasterLevelStartsAfterPrepareSign() throws Exception {
		pressToStart();
		// Game time is now 23.03 s: level 1's 20 s are over and the prepare sign for wave 2 is up.
		advance(23_010);
		assertEquals(GameLevel.LEVEL_02, GameSystem.gameLogicComponent.getCurrentLevel());
		assertFalse(GameSystem.gameLogicComponent.isEmittersEnabled());
		bound.clear();
		renderer.onDrawFrame(gl);
		assertTrue(bound.containsAll(textureIds(TextureName.INFO_PREPARE_4_WAVE, TextureName.WAVE_DIGIT_2)));
		// At 25.93 s of game time the throwers are still off.
		advance(2_900);
		assertFalse(GameSystem.gameLogicComponent.isEmittersEnabled());
		advance(200);
		advance(10);
		// By 26.14 s level 2 is running, with its side throwers at speed 1.
		assertTrue(GameSystem.gameLogicComponent.isEmittersEnabled());
		assertEquals(1f, GameSystem.gameLogicComponent.getSideEmittersSpeed(), 0.01f);
		bound.clear();
		renderer.onDrawFrame(gl);
		assertFalse(bound.contains(textureIds(TextureName.INFO_PREPARE_4_WAVE).iterator().next()));
	}

	/** Stores a best of 5 in 3 games, then plays from the first press to the start of LEVEL_10. */
	private void reachLevelTen() throws Exception {
		// A best of 5 from 3 games, already on the server; the record saved when the game ends
		// builds on it.
		Files.write(new File(activity.getFilesDir(), "FS_USER").toPath(), "5 3 true".getBytes(StandardCharsets.UTF_8));
		pressToStart();
		for (GameLevel level = GameLevel.LEVEL_01; level != GameLevel.LEVEL_10; level = level.getNextGameLevel()) {
			// Each level takes its duration plus 3.1 s, then another 3.1 s, waiting for the game
			// to catch up after each jump.
			advance((long) (level.getLevelDuration() * 1000) + 3_100);
			advance(3_100);
		}
	}

	@Test
	public void endOfLevelTenEndsGameThroughDeathKeepingHigherBest() throws Exception {
		reachLevelTen();
		assertEquals(GameObjectState.ALIVE, GameSystem.gamePlayer.getState());
		// 603.1 s more runs past the end of LEVEL_10 with the duck still alive.
		advance(603_100);
		// No level follows 10, so its end puts the duck into DYING and the level stays at 10.
		assertEquals(GameObjectState.DYING, GameSystem.gamePlayer.getState());
		assertEquals(GameLevel.LEVEL_10, GameSystem.gameLogicComponent.getCurrentLevel());
		playUntil(() -> activity.isFinishing());
		// The best stays 5 over this game's lower score, the play count rises to 4, and the server
		// flag remains true.
		assertEquals("5 4 true", userFile());
	}

	@Test
	public void lastLifeLostJustBeforeLevelTenEndsCountsOneGame() throws Exception {
		reachLevelTen();
		// the throwers have stopped; the fruit still in play is taken away
		advance(600_100);
		// Every fruit left on the field is removed by reference, so only the fruit thrown by
		// loseAllLives can hit.
		for (Object o : GameSystem.gameObjectManager.getGameObjects().getArray())
			if (o instanceof Fruit)
				GameSystem.gameObjectManager.getGameObjects().remove((Fruit) o, true);
		loseAllLives();
		assertEquals(GameObjectState.DYING, GameSystem.gamePlayer.getState());
		// the level ends while the duck is dying
		advance(1_000);
		playUntil(() -> activity.isFinishing());
		// Still 4 games, not 5: dying, with the level ending during it, records one game.
		assertEquals("5 4 true", userFile());
	}

	@Test
	public void waitDrawingCompleteReturnsOnlyOnceTheFrameIsDrawn() throws Exception {
		// Both latches are set before drawing, so the proxy holds this frame at glClear.
		frameHeld = new CountDownLatch(1);
		frameReleased = new CountDownLatch(1);
		// Drawn on its own thread because it blocks in glClear.
		new Thread(() -> renderer.onDrawFrame(gl)).start();
		// Wait until the frame has begun before asking.
		frameHeld.await();
		Thread waiting = new Thread(renderer::waitDrawingComplete);
		waiting.start();
		// Still running after 100 ms shows it waits for the held frame.
		waiting.join(100);
		assertTrue(waiting.isAlive());
		frameReleased.countDown();
		// After the release it must return within 5 s.
		waiting.join(5000);
		assertFalse(waiting.isAlive());
	}
}
