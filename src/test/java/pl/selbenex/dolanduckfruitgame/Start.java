/*
 * Launches the app under Robolectric through the package manager's launch intent. It checks that
 * the menu activity is what launches, that its visible text is the three menu buttons and that the
 * ad SDK is up. It then clicks High scores and opens the activity that the click started. Screens
 * are printed as their title followed by the visible TextView texts in tree order; the high scores
 * screen and any dialog title are only printed, never asserted.
 */
package pl.selbenex.dolanduckfruitgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.selbenex.dolanduckfruitgame.activity.HighscoresActivity;
import pl.selbenex.dolanduckfruitgame.activity.MainMenuActivity;

/**
 * Starts the app in Robolectric as a launcher would, from the manifest's MAIN/LAUNCHER entry, prints
 * its menu, then opens High scores and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launcherEntryShowsMenuAndStartsAds() {
		// Robolectric's package manager resolves the manifest's launcher entry for this package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("pl.selbenex.dolanduckfruitgame");
		Activity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();

		assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
		// show collects each shown TextView depth-first as " [text]", so the three buttons give "
		// [Start game] [High scores] [Exit]".
		assertEquals(" [Start game] [High scores] [Exit]", show(menu));
		assertTrue(MobileAds.isInitialized());

		// High scores, from the score server that http.proxyHost and http.proxyPort point at
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Fills the views field with every view whose text contains "High scores"; only the first
		// one is clicked.
		menu.findViewById(android.R.id.content).findViewsWithText(views, "High scores", View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		// The Intent the click started is replayed into a new HighscoresActivity.
		Intent highscores = shadowOf(menu).getNextStartedActivity();
		Activity scores = Robolectric.buildActivity(HighscoresActivity.class, highscores).setup().get();
		// Idling runs the posted work; because the executor was overridden, AsyncTask bodies run
		// inline on this thread.
		shadowOf(Looper.getMainLooper()).idle();
		// null when the screen raised no dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null)
			System.out.println("dialog: " + shadowOf(dialog).getTitle());
		show(scores);
	}

	private final ArrayList<View> views = new ArrayList<View>();

	private static String show(Activity activity) {
		StringBuilder screen = new StringBuilder();
		print(activity.findViewById(android.R.id.content), screen);
		System.out.println(activity.getTitle() + ":" + screen);
		return screen.toString();
	}

	/**
	 * Recurses through ViewGroups. Hidden TextViews are skipped, but the children of every group
	 * are still visited.
	 */
	private static void print(View view, StringBuilder screen) {
		if (view instanceof TextView && view.isShown())
			screen.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), screen);
	}
}
