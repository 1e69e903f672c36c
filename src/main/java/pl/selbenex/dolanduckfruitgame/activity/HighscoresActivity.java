/*
 * Shows the global highscore table and the player's own rank and score, submitting the local score
 * to the server first when needed. onCreate checks connectivity and reads the local user record. A
 * positive score starts UpdateHighscoreTask; otherwise a placeholder server record is built and
 * DownloadAndShowHighscoresListTask runs directly. UpdateHighscoreTask either asks for a nick and
 * runs AddHighscoreTask, which then chains into the download task, or goes straight to the
 * download. The tasks share serverUserRecord, jsonHighscores, localUserRecord and nickFromDialog
 * as activity fields, written in background work and read in onPostExecute.
 */
package pl.selbenex.dolanduckfruitgame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.selbenex.dolanduckfruitgame.R;
import pl.selbenex.dolanduckfruitgame.constant.Constants;
import pl.selbenex.dolanduckfruitgame.constant.CountryFlag;
import pl.selbenex.dolanduckfruitgame.rest.DolanRestClient;
import pl.selbenex.dolanduckfruitgame.storage.AppRateFileStorage;
import pl.selbenex.dolanduckfruitgame.storage.AppRateRecord;
import pl.selbenex.dolanduckfruitgame.storage.InstallationFileStorage;
import pl.selbenex.dolanduckfruitgame.storage.UserFileStorage;
import pl.selbenex.dolanduckfruitgame.storage.UserRecord;
import pl.selbenex.dolanduckfruitgame.system.AdMob;
import pl.selbenex.dolanduckfruitgame.system.FontCache;

public class HighscoresActivity extends Activity {

	/**
	 * Highscores Activity.
	 *
	 */
	
	// max nick length in highscores
	private static final int NICK_MAX_LENGTH = 15;
	
	/**
	 * Background tasks return one of these two strings; each onPostExecute checks only for
	 * TASK_RESULT_ERROR, so any other value counts as success.
	 */
	private static final String TASK_RESULT_OK = "OK";
	private static final String TASK_RESULT_ERROR = "ERROR";

	private static final String MESSAGE_NO_INTERNET_CONN = "No internet connection.\nTurn on your Wifi and try again.";
	private static final String MESSAGE_HS_SERVER_DEAD = "Highscores server is unavailable now:(\nPlease, try again later.";
	
	// json objects
	private JSONObject serverUserRecord;
	/**
	 * Filled by the download task; each element is read for its "country", "nick", "uuid" and
	 * "score" keys when the table rows are built.
	 */
	private JSONArray jsonHighscores;
	
	// local user record
	private UserRecord localUserRecord;
	
	/**
	 * Set by the Save button of the nick dialog and read in AddHighscoreTask's background work, so
	 * it must be assigned before that task is executed.
	 */
	private String nickFromDialog;
	
	/**
	 * Loaded once in onCreate and applied to the rank and score labels and to every text cell of
	 * the table.
	 */
	private Typeface typeFaceKristen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_highscores);
		//Keep screen on when this view is active
		findViewById(android.R.id.content).setKeepScreenOn(true);
		typeFaceKristen = FontCache.get("fonts/Kristen-ITC-Regular.ttf", this);
		// Hides the rank and score values and shows progress bars until the download task finishes
		// and calls preloader(false).
		preloader(true);
		
		// init AdMob SDK
		AdMob.init(this);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		  
		// getActiveNetworkInfo returns null when there is no active network, so both checks are
		// needed before any task is started.
		if (networkInfo != null && networkInfo.isConnected()) {
			try {
				// read local user record
				localUserRecord = UserFileStorage.get(HighscoresActivity.this);
				
				// Only a positive local score can be worth submitting; the update task decides
				// whether the server copy needs replacing.
				if (localUserRecord.getScore() > 0) {
					// user has score > 0, check the server record and submit the score if needed
					new UpdateHighscoreTask(HighscoresActivity.this).execute();
				} else {
					// Placeholder with rank "-" and the local score, because the display task
					// reads "rank" and "score" from serverUserRecord and UpdateHighscoreTask does
					// not run on this path.
					serverUserRecord = new JSONObject();
					serverUserRecord.put("rank", "-");
					serverUserRecord.put("score", localUserRecord.getScore());
					// user has score = 0, so nothing to submit, just show highscores
					new DownloadAndShowHighscoresListTask(HighscoresActivity.this).execute();
				}
			} catch (Exception e) {
				// Failures while reading storage or building the placeholder JSON are rethrown
				// unchecked, which ends the activity with a crash.
				throw new RuntimeException(e);
			}
		} else {
			showMessageAndFinish(this, MESSAGE_NO_INTERNET_CONN);
		}

	}
	
	public void onClickBack(View view) {
		boolean showRateDialog = false;
		AppRateRecord arr = AppRateFileStorage.get(HighscoresActivity.this);
		// The rate dialog is offered only when the user has neither rated nor opted out and the
		// play count has reached the stored reminder threshold; for a threshold of 10, a play
		// count of 10 shows the dialog and 9 just finishes.
		if ((arr.isAlreadyRated() == false) && (arr.isNeverAskAgain() == false)) {
			UserRecord ur = UserFileStorage.get(HighscoresActivity.this);
			if (arr.getPlayCountWhenRemind() <= ur.getPlayCount()) {
				showRateDialog = true;
			}
		}
		if (true == showRateDialog) {
			showRateDialog(HighscoresActivity.this);
		} else {
			finish();
		}
	}
	
	/**
	 * Activates sharing options system window.
	 */
	public void onClickShare(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		 intent.setType("text/plain");
		 intent.putExtra(Intent.EXTRA_SUBJECT, "Dolan Duck Fruit Game");
		 intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=pl.selbenex.dolanduckfruitgame");
		 startActivity(Intent.createChooser(intent, "Share game with your friends"));
	}
	
	// get country ISO code to user country code
	private String getUserCountryCode(Context context) {
		// Prefers the SIM's country ISO code and falls back to the locale's country, lowercased,
		// when the SIM gives null or an empty string; a locale country "PL" becomes "pl".
		String result = null;
		TelephonyManager phoneMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);   
		if(phoneMgr != null) {
			result = phoneMgr.getSimCountryIso();
		}
		if(result == null || "".equals(result)) {
			result = context.getResources().getConfiguration().locale.getCountry().toLowerCase();
		} 
		return(result);
	}
	
	/**
	 * true shows the three progress bars and hides the rank and score fields with their labels;
	 * false does the opposite.
	 */
	private void preloader(boolean enable) {
		findViewById(R.id.tv_rank).setVisibility(enable ? View.GONE: View.VISIBLE);
		findViewById(R.id.lb_rank).setVisibility(enable ? View.GONE: View.VISIBLE);		
		findViewById(R.id.pb_rank).setVisibility(enable ? View.VISIBLE: View.GONE);
		findViewById(R.id.tv_score).setVisibility(enable ? View.GONE: View.VISIBLE);
		findViewById(R.id.lb_score).setVisibility(enable ? View.GONE: View.VISIBLE);
		findViewById(R.id.pb_score).setVisibility(enable ? View.VISIBLE: View.GONE);
		findViewById(R.id.pb_highscores).setVisibility(enable ? View.VISIBLE: View.GONE);
	}
	
	/**
	 * Submits the local score under the nick from the dialog, stores the server's reply as the
	 * user's record, then shows the list.
	 */
	private class AddHighscoreTask extends AsyncTask<String, Void, String> {
		private Context context;
		
		public AddHighscoreTask(Context context) {
			this.context = context;
		}

		protected String doInBackground(String... urls) {
			String status = TASK_RESULT_ERROR;
			
			try {
				DolanRestClient rc = new DolanRestClient();
				// Every value is sent as a string, with the installation id identifying this
				// device's entry on the server.
				String jsonResult = rc.addHighscore(nickFromDialog, getUserCountryCode(context), String.valueOf(localUserRecord.getScore()), String.valueOf(localUserRecord.getPlayCount()), InstallationFileStorage.id(context));
				JSONArray jsonArray = new JSONArray(jsonResult);
				// The reply is a JSON array whose first object becomes serverUserRecord and
				// supplies the rank and score shown next.
				serverUserRecord = jsonArray.getJSONObject(0);
			} catch (Exception e) {
				// On any failure the record is not marked as saved, so the nick prompt appears
				// again on the next visit.
				return(status);
			}
			
			// Persisting savedOnServer stops UpdateHighscoreTask from prompting again for this
			// record unless the server later reports no record for this installation.
			localUserRecord.setSavedOnServer(true);
			UserFileStorage.set(context, localUserRecord);
			return(TASK_RESULT_OK);
		}

		protected void onPostExecute(String status) {
			if (TASK_RESULT_ERROR.equals(status)) {
				showMessageAndFinish((Activity)context, MESSAGE_HS_SERVER_DEAD);
			} else {
				new DownloadAndShowHighscoresListTask(context).execute();
			}
		}
	}
	
	private class DownloadAndShowHighscoresListTask extends AsyncTask<String, Void, String> {
		
		private Context context;
		
		public DownloadAndShowHighscoresListTask(Context context) {
			this.context = context;
		}

		protected String doInBackground(String... urls) {
			String status = TASK_RESULT_ERROR;

			try {
				DolanRestClient rc = new DolanRestClient();
				String jsonResult = rc.getHighscores();
				// Kept in a field because onPostExecute runs separately and builds the table from
				// it.
				jsonHighscores = new JSONArray(jsonResult);
			} catch (Exception e) {
				return(status);
			}

			return(TASK_RESULT_OK);
		}

		protected void onPostExecute(String status) {
			try {
				
				if (TASK_RESULT_ERROR.equals(status)) {
					showMessageAndFinish((Activity)context, MESSAGE_HS_SERVER_DEAD);
				} else {
					
					preloader(false);
					
					// display rank and score
					TextView tvRank = findViewById(R.id.tv_rank);
					tvRank.setTypeface(typeFaceKristen);
					// serverUserRecord here is the placeholder, the getRank reply or the
					// AddHighscoreTask reply, depending on which path led to this task.
					tvRank.setText(serverUserRecord.getString("rank"));
					
					TextView lbRank = findViewById(R.id.lb_rank);
					lbRank.setTypeface(typeFaceKristen);
					TextView tvScore = findViewById(R.id.tv_score);
					tvScore.setTypeface(typeFaceKristen);
					tvScore.setText(serverUserRecord.getString("score"));
					
					TextView lbScore = findViewById(R.id.lb_score);
					lbScore.setTypeface(typeFaceKristen);
					
					TableLayout tableLayout = findViewById(R.id.tl_highscores);
					
					// The rank column uses the list position i+1, not a server field, so the
					// server's array order is the displayed ranking.
					for(int i = 0; i < jsonHighscores.length(); i++) {
						
						// create TableRow
						TableRow tableRow = new TableRow(context);
						TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
						// One pixel of margin above and below each row separates the entries.
						tableRowParams.setMargins(0, 1, 0, 1);
						tableRow.setLayoutParams(tableRowParams);
					
						// create rank column - TextView
						TextView tvRankCol = new TextView(context);
						tvRankCol.setTypeface(typeFaceKristen, Typeface.BOLD);
						tvRankCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						tvRankCol.setPadding(0, 0, 5, 0);
						tvRankCol.setGravity(Gravity.RIGHT);
						tvRankCol.setTextColor(Color.parseColor("#4B6DF1"));
						tvRankCol.setText((i+1)+".");
					
						// create flag column - ImageView
						ImageView ivFlagCol = new ImageView(context);
						ivFlagCol.setScaleType(ScaleType.FIT_CENTER);
						ivFlagCol.setPadding(0, 0, 5, 0);
						// The "country" value is mapped to a flag drawable by its ISO code.
						ivFlagCol.setImageDrawable(context.getResources().getDrawable(CountryFlag.getResourceIdByIsoCode(jsonHighscores.getJSONObject(i).getString("country"))));
					
						// create nick column - TextView
						TextView tvNickCol = new TextView(context);
						tvNickCol.setTypeface(typeFaceKristen);
						tvNickCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						tvNickCol.setGravity(Gravity.LEFT);
						tvNickCol.setTextColor(Color.parseColor("#000000"));
						tvNickCol.setText(jsonHighscores.getJSONObject(i).getString("nick"));
						
						// if you are in high scores, make your name bold
						if (InstallationFileStorage.id(context).equals(jsonHighscores.getJSONObject(i).getString("uuid"))) {
							tvNickCol.setTypeface(typeFaceKristen, Typeface.BOLD);
						}
					
						// create score column - TextView
						TextView tvScoreCol = new TextView(context);
						tvScoreCol.setTypeface(typeFaceKristen, Typeface.BOLD);
						tvScoreCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						tvScoreCol.setGravity(Gravity.RIGHT);
						tvScoreCol.setTextColor(Color.parseColor("#FF6A00"));
						tvScoreCol.setText(jsonHighscores.getJSONObject(i).getString("score"));
					
						// create points column - TextView
						TextView tvPointsCol = new TextView(context);
						tvPointsCol.setTypeface(typeFaceKristen);
						tvPointsCol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
						tvPointsCol.setGravity(Gravity.LEFT);
						tvPointsCol.setTextColor(Color.parseColor("#000000"));
						tvPointsCol.setText(" pts");
					    
						// add rank column - TextView to row
						tableRow.addView(tvRankCol, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,1));
						// add flag column - ImageView to row
						tableRow.addView(ivFlagCol, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,1));
						// add nick column - TextView to row
						tableRow.addView(tvNickCol);
						// add score column - TextView to row
						tableRow.addView(tvScoreCol, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,1));
						// add points column - TextView to row
						tableRow.addView(tvPointsCol, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,1));
				    
						// add row to TableLayout
						tableLayout.addView(tableRow);
					}
				}
			} catch (Exception e) {
				// Errors while reading the JSON or building views are rethrown unchecked instead
				// of showing the server error dialog.
				throw new RuntimeException(e);
			}
			
		}
	}
	
	// get current user rank and score by his uuid from server
		private class UpdateHighscoreTask extends AsyncTask<String, Void, String> {
			
			private Context context;

			public UpdateHighscoreTask(Context context) {
				this.context = context;
			}
			
			protected String doInBackground(String... urls) {
				String status = TASK_RESULT_ERROR;
				
				try {
					DolanRestClient rc = new DolanRestClient();
					// Looks up this installation's server entry; the first object of the returned
					// array is taken as its record.
					String jsonResult = rc.getRank(InstallationFileStorage.id(context));
					JSONArray jsonArray = new JSONArray(jsonResult);
					serverUserRecord = jsonArray.getJSONObject(0);
					// A null "score" means the server holds no entry for this installation, and a
					// null serverUserRecord later forces the nick prompt.
					if (serverUserRecord.isNull("score")) {
						serverUserRecord = null;
					}
				} catch (Exception e) {
					return(status);
				}
				
				return(TASK_RESULT_OK);
			}
			
			protected void onPostExecute(String status) {
				try {
					if (TASK_RESULT_ERROR.equals(status)) {
						showMessageAndFinish((Activity)context, MESSAGE_HS_SERVER_DEAD);
					} else {
						// Prompts when there is no server record, or when the local score is at
						// least the server score and not yet saved; with local 120 and server 100
						// unsaved it prompts, with local 80 it goes straight to the list.
						if ((serverUserRecord == null) || ((localUserRecord.getScore() >= serverUserRecord.getInt("score")) && (localUserRecord.isSavedOnServer() == false))) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							// The dialog cannot be dismissed, so the user must press Save and the
							// flow continues.
							builder.setCancelable(false);
							builder.setTitle("Please enter your name and tap 'Save'.");
							final EditText input = new EditText(context); 
					    	input.setInputType(InputType.TYPE_CLASS_TEXT);
							// Caps the nick at NICK_MAX_LENGTH characters as it is typed.
							input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(NICK_MAX_LENGTH)});
							
							if (serverUserRecord != null) {
								// Prefills the nick already stored on the server so the user can
								// keep it.
								input.setText(serverUserRecord.getString("nick"));			
							}
				    	    builder.setView(input);
				    	    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int which) {
					            	// Empty or whitespace-only input becomes "No name". Other input
					            	// is trimmed.
					            	if (input.getText().toString().trim().length() == 0) {
					            		nickFromDialog = "No name";
					            	} else {
					            		nickFromDialog = input.getText().toString().trim();
					            	}
					            	// The submit task starts only from this button, after
					            	// nickFromDialog has been set.
					            	new AddHighscoreTask(context).execute();
					            }
					        });
					        builder.show();
						} else {
							new DownloadAndShowHighscoresListTask(context).execute();
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		
		/**
		 * Non-cancelable dialog whose only button finishes the given activity, used for every
		 * terminal error.
		 */
		private void showMessageAndFinish(final Activity context, String message) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setTitle(message);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					context.finish();
				}
			});
			builder.show();
		}
		
		/**
		 * All three buttons finish the activity; each persists its choice in the app-rate record
		 * before finishing.
		 */
		public void showRateDialog(Context context) {
			final String APP_TITLE = context.getResources().getString(R.string.app_name);
			final String APP_PNAME = context.getApplicationContext().getPackageName();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.ic_launcher_ddfg_small);
			builder.setTitle("Rate " + APP_TITLE);
			builder.setMessage("If you enjoy playing " + APP_TITLE + ", please rate it 5 stars to support the development of this game." + "\n" + "Thanks for your support!");
			builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The market URI opens this package's store page; the record is marked as
					// rated right after the intent is started.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
					AppRateRecord arr = AppRateFileStorage.get(context);
					arr.setAlreadyRated(true);
					AppRateFileStorage.set(context, arr);
					HighscoresActivity.this.finish();
				}
			});	
			builder.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppRateRecord arr = AppRateFileStorage.get(context);
					UserRecord ur = UserFileStorage.get(context);
					// Moves the reminder threshold ahead of the current play count; with a play
					// count of 7 the next ask comes once the play count reaches 7 plus this
					// constant.
					arr.setPlayCountWhenRemind(ur.getPlayCount() + Constants.PLAY_COUNT_DELTA_WHEN_NEXT_ASK_FOR_RATE);
					AppRateFileStorage.set(context, arr);
					HighscoresActivity.this.finish();
				}
			});	
			builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppRateRecord arr = AppRateFileStorage.get(context);
					// Opting out is stored permanently, so onClickBack never shows this dialog
					// again.
					arr.setNeverAskAgain(true);
					AppRateFileStorage.set(context, arr);
					HighscoresActivity.this.finish();
				}
			});
			builder.show();
		}
}
