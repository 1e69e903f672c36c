package pl.selbenex.dolanduckfruitgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pl.selbenex.dolanduckfruitgame.R;
import pl.selbenex.dolanduckfruitgame.constant.Constants;
import pl.selbenex.dolanduckfruitgame.system.AdMob;

/**
 * Entry menu that launches the game or the high scores and closes itself on exit.
 */
public class MainMenuActivity extends Activity{

	 /**
	   * Method performed as activity starts.
	   */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainmenu);
		//Keep screen on when this view is active
		findViewById(android.R.id.content).setKeepScreenOn(true);
		
		// init AdMob SDK
		AdMob.init(this);
		
	}
	
	/**
	 * Starts the game activity at level 1.
	 */
	public void onClickStartGame(View view) {
		Intent i = new Intent(getBaseContext(), GameActivity.class);
		// GameActivity reads this extra as its starting level.
		i.putExtra(Constants.LEVEL_NUMBER, 1);
		startActivity(i);
	}
	
	/**
	 * Starts the high scores activity.
	 */
	public void onClickHighscores(View view) {
		Intent i = new Intent(getBaseContext(), HighscoresActivity.class);
		startActivity(i);
	}
	
	/**
	 * Shuts down the Activity.
	 */
	public void onClickExit(View view) {
		// Closes only this activity.
		finish();
	}
	
}
