package pl.selbenex.dolanduckfruitgame.activity;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import pl.selbenex.dolanduckfruitgame.R;
import pl.selbenex.dolanduckfruitgame.constant.Constants;
import pl.selbenex.dolanduckfruitgame.system.Game;

/**
 * Hosts the game's GL surface under a banner ad and forwards lifecycle and touch events to Game.
 */
public class GameActivity extends Activity {
	
	private GLSurfaceView mSurfaceView;
	private Game mGame;
	private long mLastTouchTime = 0;
	/**
	 * The view to show the ad.
	 */
	private AdView adView;	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
	 
       	LinearLayout layoutMain = findViewById(R.id.layoutMain);
    	adView = new AdView(this);
    	adView.setAdUnitId("YOUR_AD_UNIT_ID");
    	adView.setAdSize(AdSize.SMART_BANNER);
    	adView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
  		AdRequest adRequest = new AdRequest.Builder().build();
  	    adView.loadAd(adRequest);
  	  layoutMain.addView(adView);
  	  
  	RelativeLayout layout1 = findViewById(R.id.layout1);

		// Needs an int "LEVEL_NUMBER" extra, as MainMenuActivity sets it; getInt gives 0 when the
		// key is absent.
		mGame = new Game(getIntent().getExtras().getInt(Constants.LEVEL_NUMBER));
		
		// get physical dimensions of the screen
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// bootstrap game
		mGame.bootstrap(this, dm.widthPixels, dm.heightPixels);
		
		// start game
		mGame.start();
		
		// initialize GLSurfaceView		
		mSurfaceView = new GLSurfaceView(this);
		mSurfaceView.setKeepScreenOn(true);
		
		// set our renderer to be the main renderer
		mSurfaceView.setRenderer(mGame.getRenderer());

		// add the GLSurfaceView to the RelativeLayout
		layout1.addView(mSurfaceView);
		
		
		
    }
    
    @Override
    protected void onDestroy() {
    	// The game is stopped and the ad view released before the activity is torn down.
    	mGame.stop();
    	adView.destroy();
    	super.onDestroy();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// The game is paused before the render thread; onResume restarts them in reverse order.
		mGame.onPause();
		// The following call pauses the rendering thread.
		// If your OpenGL application is memory intensive,
		// you should consider de-allocating objects that
		// consume significant memory here.
		mSurfaceView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The following call resumes a paused rendering thread.
		// If you de-allocated graphic objects for onPause()
		// this is a good place to re-allocate them.
		mSurfaceView.onResume();
		mGame.onResume(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mGame.isPaused()) {
			mGame.onTouchEvent(event);
			long cTime = System.currentTimeMillis();
			// A move event within 32 ms of the previous touch blocks this thread for 32 ms and
			// then until the current frame is drawn, so moves cannot outpace rendering.
			if ((event.getAction()==MotionEvent.ACTION_MOVE)&&(cTime-mLastTouchTime<32)) {
				try{Thread.sleep(32);}catch(InterruptedException e){};
				mGame.getRenderer().waitDrawingComplete();
		    }
			mLastTouchTime = cTime;
		}
		// Events are always consumed, even while paused; mLastTouchTime is only updated when not
		// paused.
		return true;
	}
}
