package pl.selbenex.dolanduckfruitgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
import pl.selbenex.dolanduckfruitgame.storage.InstallationFileStorage;
import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class HighscoresActivityTest {

	private ScoreServer server;
	private HighscoresActivity activity;
	private String uuid;

	@Before
	public void startServer() throws Exception {
		server = new ScoreServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		uuid = InstallationFileStorage.id(RuntimeEnvironment.getApplication());
		new DolanRestClient().addHighscore("Zed", "mc", "9", "20", "other-installation");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void open(String userFile) throws Exception {
		if (userFile != null)
			Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "FS_USER").toPath(),
					userFile.getBytes(StandardCharsets.UTF_8));
		activity = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private TableRow row(int index) {
		return (TableRow) ((TableLayout) activity.findViewById(R.id.tl_highscores)).getChildAt(index);
	}

	private void assertMessageThenOkFinishes(String message) {
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	private JSONObject serverRank() throws Exception {
		return new JSONArray(new DolanRestClient().getRank(uuid)).getJSONObject(0);
	}

	@Test
	public void noNetworkShowsMessageAndOkFinishes() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		open(null);
		assertMessageThenOkFinishes("No internet connection.\nTurn on your Wifi and try again.");
	}

	@Test
	public void zeroScoreShowsTopListWithDashRankAndFlags() throws Exception {
		open(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("-", text(R.id.tv_rank));
		assertEquals("0", text(R.id.tv_score));
		TableRow zed = row(0);
		assertEquals("1.", ((TextView) zed.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.flag_mc, shadowOf(((ImageView) zed.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals("Zed", ((TextView) zed.getChildAt(2)).getText().toString());
		assertEquals("9", ((TextView) zed.getChildAt(3)).getText().toString());
		assertEquals(Typeface.NORMAL, ((TextView) zed.getChildAt(2)).getTypeface().getStyle());
	}

	@Test
	public void newBestAsksNameSubmitsAndShowsOwnNameBold() throws Exception {
		open("12 4 false");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(" Ann ");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Ann", serverRank().getString("nick"));
		assertEquals(12, serverRank().getInt("score"));
		assertEquals("12 4 true", new String(Files.readAllBytes(new File(activity.getFilesDir(), "FS_USER").toPath()), StandardCharsets.UTF_8));
		assertEquals("1", text(R.id.tv_rank));
		assertEquals("12", text(R.id.tv_score));
		assertEquals("Ann", ((TextView) row(0).getChildAt(2)).getText().toString());
		assertEquals(Typeface.BOLD, ((TextView) row(0).getChildAt(2)).getTypeface().getStyle());
		assertEquals("Zed", ((TextView) row(1).getChildAt(2)).getText().toString());
	}

	@Test
	public void emptyNameIsSentAsNoName() throws Exception {
		open("3 1 false");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("No name", serverRank().getString("nick"));
		assertEquals("2", text(R.id.tv_rank));
	}

	@Test
	public void scoreAlreadySavedShowsListWithoutDialog() throws Exception {
		new DolanRestClient().addHighscore("Ann", "pl", "5", "3", uuid);
		open("5 3 true");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("2", text(R.id.tv_rank));
		assertEquals("Ann", ((TextView) row(1).getChildAt(2)).getText().toString());
	}

	@Test
	public void serverDownShowsMessageAndOkFinishes() throws Exception {
		server.stop();
		open("5 3 false");
		assertMessageThenOkFinishes("Highscores server is unavailable now:(\nPlease, try again later.");
	}
}
