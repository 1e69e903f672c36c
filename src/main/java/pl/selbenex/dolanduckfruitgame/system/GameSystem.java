package pl.selbenex.dolanduckfruitgame.system;

import android.content.Context;
import android.util.Log;

import java.util.Random;

import pl.selbenex.dolanduckfruitgame.component.GameLogicComponent;
import pl.selbenex.dolanduckfruitgame.component.InputComponent;
import pl.selbenex.dolanduckfruitgame.object.GamePlayer;
import pl.selbenex.dolanduckfruitgame.system.input.InputSystem;

/**
 * Global state shared by the game thread and the rest of the game. The screen fields hold
 * meaningful values only after init has run.
 */
public abstract class GameSystem {

	/**
	 * Monitor.
	 */
	public static Object lock = new Object();
	
	/**
	 * Pseudorandom number generator.
	 */
	public static Random random = new Random();

	/**
	 * Application context.
	 */
	public static Context context;

	/**
	 * Texture library.
	 */
	public static TextureLibrary textureLibrary;

	/**
	 * Sound library.
	 */
	public static SoundLibrary soundLibrary;
	
	/**
	 * Game objects manager.
	 */
	public static GameObjectManager gameObjectManager;

	/**
	 * Input system.
	 */
	public static InputSystem inputSystem;
	
	/**
	 * Game player object.
	 */
	public static GamePlayer gamePlayer;

	/**
	 * Input component.
	 */
	public static InputComponent inputComponent;
	
	/**
	 * Game logic component.
	 */
	public static GameLogicComponent gameLogicComponent;

	/**
	 * Time multiplying factor
	 */
	public static final int timeDeltaMultiply = 7;
	
	/**
	 * Time elapsed between last and current frame
	 */
	public static float timeDelta = 0;

	/**
	 * Total elapsed game time
	 */
	public static float gameTime = 0;

	/**
	 * View (window) width.
	 */
	public static int viewWidth;

	/**
	 * View (window) height.
	 */
	public static int viewHeight;

	/**
	 * Half of view (window) width.
	 */
	public static float viewWidthDiv2;

	/**
	 * Half of view (window) height.
	 */
	public static float viewHeightDiv2;

	/**
	 * Screen width.
	 */
	public static float screenWidth;

	/**
	 * Screen height.
	 */
	public static float screenHeight;

	/**
	 * Half screen width.
	 */
	public static float screenWidthDiv2;

	/**
	 * Half screen height.
	 */
	public static float screenHeightDiv2;

	/**
	 * Right screen border.
	 */
	public static float screenRight;
	
	/**
	 * Left screen border.
	 */
	public static float screenLeft;
	
	/**
	 * Top screen border.
	 */
	public static float screenTop;
	
	/**
	 * Bottom screen border.
	 */
	public static float screenBottom;
	
	/**
	 * View width / height ratio
	 */
	public static float viewRatio;

	
	/**
	 * Maps the pixel view to a screen space that is 2 units high (-1 to 1), with the width scaled
	 * by the aspect ratio. For example, an 800x480 view gives viewRatio 1.667, screenWidth 3.333
	 * and borders at plus or minus 1.667.
	 */
	public static void init(int viewWidth, int viewHeight) {
		
		GameSystem.viewWidth = viewWidth;
		GameSystem.viewHeight = viewHeight;
		
		GameSystem.viewWidthDiv2 = (float) GameSystem.viewWidth / 2;
		GameSystem.viewHeightDiv2 = (float) GameSystem.viewHeight / 2;
		
		// The cast comes before the division so the ratio is not truncated (800/480 in integers is
		// 1). A viewHeight of 0 gives Infinity or NaN here.
		GameSystem.viewRatio = (float) GameSystem.viewWidth / GameSystem.viewHeight;
		
		GameSystem.screenWidth = viewRatio * 2;
		GameSystem.screenHeight = 2;
		GameSystem.screenWidthDiv2 = GameSystem.screenWidth / 2;
		GameSystem.screenHeightDiv2 = GameSystem.screenHeight / 2;
		
		// The borders are symmetric around the origin, so the left and bottom borders are the
		// negated right and top borders.
		GameSystem.screenRight = viewRatio;
		GameSystem.screenLeft = -GameSystem.screenRight;
		GameSystem.screenTop = 1.0f;
		GameSystem.screenBottom = -GameSystem.screenTop;
	}
	
	/**
	 * Logs the derived values, which means something only after init.
	 */
	public static void printInfo() {

		Log.i("GameSystem", "GameSystem.viewWidth:        " + GameSystem.viewWidth);
		Log.i("GameSystem", "GameSystem.viewHeight:       " + GameSystem.viewHeight);
		Log.i("GameSystem", "GameSystem.viewWidthDiv2:    " + GameSystem.viewWidthDiv2);
		Log.i("GameSystem", "GameSystem.viewHeightDiv2:   " + GameSystem.viewHeightDiv2);
		Log.i("GameSystem", "GameSystem.screenWidth:      " + GameSystem.screenWidth);
		Log.i("GameSystem", "GameSystem.screenHeight:     " + GameSystem.screenHeight);
		Log.i("GameSystem", "GameSystem.screenWidthDiv2:  " + GameSystem.screenWidthDiv2);
		Log.i("GameSystem", "GameSystem.screenHeightDiv2: " + GameSystem.screenHeightDiv2);
		Log.i("GameSystem", "GameSystem.screenRight:      " + GameSystem.screenRight);
		Log.i("GameSystem", "GameSystem.screenLeft:       " + GameSystem.screenLeft);
		Log.i("GameSystem", "GameSystem.screenTop:        " + GameSystem.screenTop);
		Log.i("GameSystem", "GameSystem.screenBottom:     " + GameSystem.screenBottom);
	}
}
