package pl.selbenex.dolanduckfruitgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	private MainMenuActivity menu;

	@Before
	public void launchMenu() {
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	private void click(String word) {
		View content = menu.findViewById(android.R.id.content);
		ArrayList<View> found = new ArrayList<View>();
		content.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(word, 1, found.size());
		assertTrue(found.get(0).performClick());
	}

	@Test
	public void startGameOpensGameAtLevelOne() {
		click("Start game");
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("LEVEL_NUMBER", 0));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void highScoresOpensHighscores() {
		click("High scores");
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(HighscoresActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void exitFinishesMenu() {
		click("Exit");
		assertTrue(menu.isFinishing());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}
}
