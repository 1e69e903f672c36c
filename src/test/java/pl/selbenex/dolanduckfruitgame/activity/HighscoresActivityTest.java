/*
 * Runs HighscoresActivity against a ScoreServer on a free local port, reached by pointing the
 * JVM's HTTP proxy settings at it. AsyncTask work runs inline and the main looper is idled, so
 * results are on screen when open returns. Before each test the server holds one entry from
 * another installation, Zed with 9. Tests write FS_USER as "score playCount savedOnServer" before
 * opening. They then check the dialogs, the rank, score and table rows, the started intents, and
 * the FS_USER and FS_APPRATE files.
 */
package pl.selbenex.dolanduckfruitgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.selbenex.dolanduckfruitgame.R;
import pl.selbenex.dolanduckfruitgame.rest.DolanRestClient;
import pl.selbenex.dolanduckfruitgame.rest.HTTPMethod;
import pl.selbenex.dolanduckfruitgame.rest.RestClient;
import pl.selbenex.dolanduckfruitgame.storage.InstallationFileStorage;
import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class HighscoresActivityTest {

	private ScoreServer server;
	private HighscoresActivity activity;
	private String uuid;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take a free port, which getPort reads back.
		server = new ScoreServer(0);
		// JVM-wide: HttpURLConnection sends plain HTTP requests through this proxy, so they reach
		// the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// AsyncTask bodies run on the calling thread, so idling the looper finishes a request.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// This installation's id; serverRank looks up the own entry by it.
		uuid = InstallationFileStorage.id(RuntimeEnvironment.getApplication());
		// Another installation's score of 9 gives every test a rival row.
		new DolanRestClient().addHighscore("Zed", "mc", "9", "20", "other-installation");
	}

	@After
	public void stopServer() {
		// Stopped after each test; serverDownShowsMessageAndOkFinishes also stops it earlier.
		server.stop();
	}

	private void open(String userFile) throws Exception {
		// With null no record is written, and the screen shows score 0.
		if (userFile != null)
			Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "FS_USER").toPath(),
					userFile.getBytes(StandardCharsets.UTF_8));
		// The file is written before the activity is built, so the screen reads that record when
		// it starts.
		activity = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int button) {
		// Clicks a button on the latest dialog; idling lets the button's follow-up request finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private TableRow row(int index) {
		// Child 0 is the top entry; each row holds rank, flag, name and score as children 0 to 3.
		return (TableRow) ((TableLayout) activity.findViewById(R.id.tl_highscores)).getChildAt(index);
	}

	private void assertMessageThenOkFinishes(String message) {
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	private JSONObject serverRank() throws Exception {
		// getRank answers with a JSON array whose first object is this installation's entry,
		// carrying nick and score.
		return new JSONArray(new DolanRestClient().getRank(uuid)).getJSONObject(0);
	}

	@Test
	public void noNetworkShowsMessageAndOkFinishes() throws Exception {
		// A null active network stands for no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		open(null);
		assertMessageThenOkFinishes("No internet connection.\nTurn on your Wifi and try again.");
	}

	@Test
	public void zeroScoreShowsTopListWithDashRankAndFlags() throws Exception {
		open(null);
		// There is nothing to submit at score 0, so no name dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("-", text(R.id.tv_rank));
		assertEquals("0", text(R.id.tv_score));
		TableRow zed = row(0);
		assertEquals("1.", ((TextView) zed.getChildAt(0)).getText().toString());
		// Country "mc" picks the flag_mc drawable.
		assertEquals(R.drawable.flag_mc, shadowOf(((ImageView) zed.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals("Zed", ((TextView) zed.getChildAt(2)).getText().toString());
		assertEquals("9", ((TextView) zed.getChildAt(3)).getText().toString());
		// Other players' names are not bold.
		assertEquals(Typeface.NORMAL, ((TextView) zed.getChildAt(2)).getTypeface().getStyle());
	}

	@Test
	public void newBestAsksNameSubmitsAndShowsOwnNameBold() throws Exception {
		open("12 4 false");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(" Ann ");
		// The name " Ann " is sent trimmed.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Ann", serverRank().getString("nick"));
		assertEquals(12, serverRank().getInt("score"));
		// The record flips to saved on the server.
		assertEquals("12 4 true", file("FS_USER"));
		// 12 beats Zed's 9, so the own bold row comes first.
		assertEquals("1", text(R.id.tv_rank));
		assertEquals("12", text(R.id.tv_score));
		assertEquals("Ann", ((TextView) row(0).getChildAt(2)).getText().toString());
		assertEquals(Typeface.BOLD, ((TextView) row(0).getChildAt(2)).getTypeface().getStyle());
		assertEquals("Zed", ((TextView) row(1).getChildAt(2)).getText().toString());
	}

	@Test
	public void emptyNameIsSentAsNoName() throws Exception {
		open("3 1 false");
		// OK is pressed with the field left untouched and empty.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No name", serverRank().getString("nick"));
		// 3 is below Zed's 9, so the rank is 2.
		assertEquals("2", text(R.id.tv_rank));
	}

	@Test
	public void scoreAlreadySavedShowsListWithoutDialog() throws Exception {
		// The own entry is put on the server first, matching the saved record.
		new DolanRestClient().addHighscore("Ann", "pl", "5", "3", uuid);
		open("5 3 true");
		// A saved record needs no submission, so no dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("2", text(R.id.tv_rank));
		assertEquals("Ann", ((TextView) row(1).getChildAt(2)).getText().toString());
	}

	@Test
	public void refusedSubmissionThrows() throws Exception {
		HashMap<String, String> forged = new HashMap<String, String>();
		// Every field is "1", crc included, so the server refuses the request.
		for (String field : new String[] { "nick", "country", "score", "playcount", "uuid", "crc" })
			forged.put(field, "1");
		try {
			// RestClient throws IOException for any status of 400 or above.
			new RestClient().invokeRestMethod(HTTPMethod.POST, DolanRestClient.URL_ADDHIGHSCORE, forged);
			fail("a refused submission must throw");
		} catch (IOException expected) {
		}
	}

	@Test
	public void serverDownShowsMessageAndOkFinishes() throws Exception {
		// Stopped before opening, so the screen's requests find no server.
		server.stop();
		open("5 3 false");
		assertMessageThenOkFinishes("Highscores server is unavailable now:(\nPlease, try again later.");
	}

	private void clickButton(String word) {
		// findViewsWithText matches views whose text contains the word; the first one is clicked
		// and must report the click as handled.
		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(android.R.id.content).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.get(0).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	/** Opens the screen after the given games, then Back: the rate dialog is due at 50. */
	private AlertDialog back(int playCount) throws Exception {
		// A best of 5 is already saved, so no name dialog appears; the dialog captured before Back
		// lets a new one be told apart.
		open("5 " + playCount + " true");
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		clickButton("Back");
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// null when Back opened no new dialog.
		return latest == shown ? null : latest;
	}

	@Test
	public void backBeforeRateDialogIsDueFinishes() throws Exception {
		// At 49 games there is no rate dialog, and Back just finishes.
		assertNull(back(49));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensStorePageAndIsNotAskedAgain() throws Exception {
		// At 50 games the rate dialog appears.
		assertEquals("Rate Dolan Duck Fruit Game", shadowOf(back(50)).getTitle().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=pl.selbenex.dolanduckfruitgame", store.getDataString());
		// FS_APPRATE across these tests: Rate sets the first field, Remind me later moves the
		// number, and No thanks sets the last field.
		assertEquals("true 50 false", file("FS_APPRATE"));
		assertTrue(activity.isFinishing());
		// Once rated, 80 games bring no dialog.
		assertNull(back(80));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void remindMeLaterMovesThresholdFiftyPlaysOn() throws Exception {
		back(60);
		// Neutral is Remind me later, which moves the threshold from the current 60 to 110.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("false 110 false", file("FS_APPRATE"));
		assertTrue(activity.isFinishing());
		// 109 is below the new threshold; 110 reaches it.
		assertNull(back(109));
		assertTrue(back(110) != null);
	}

	@Test
	public void noThanksIsNeverAskedAgain() throws Exception {
		back(50);
		// Negative is No thanks.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("false 50 true", file("FS_APPRATE"));
		// Even at 500 games the user is not asked again.
		assertNull(back(500));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareOffersChooserWithStoreLink() throws Exception {
		open(null);
		// Share works with no record written.
		clickButton("Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the plain-text send intent that carries the store page address.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=pl.selbenex.dolanduckfruitgame",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
