/*
 * Owns one level's lifecycle. bootstrap builds the renderer, the shared GameSystem state, input
 * and the level once. start runs GameThread on its own thread, and pause, resume and stop drive
 * that thread. bootstrap must come before start, because start, stop and touch handling use what
 * it builds. Touch events reach the filter only while the game is running.
 */
package pl.selbenex.dolanduckfruitgame.system;

import android.content.Context;
import android.view.MotionEvent;

import pl.selbenex.dolanduckfruitgame.level.Level1;
import pl.selbenex.dolanduckfruitgame.system.input.InputSystem;
import pl.selbenex.dolanduckfruitgame.system.input.MultiTouchFilter;
import pl.selbenex.dolanduckfruitgame.system.input.TouchFilter;

public class Game
{
	private GameThread gameThread;
	private int levelNumber;
	private boolean isRunning;
	private boolean isBootstrapComplete;
	private Thread game;
	private TouchFilter touchFilter;
	private GameRenderer renderer;
	private GameLevel gameLevel;
	
	public Game(int levelNumber)
	{
		this.levelNumber = levelNumber;
		this.isRunning = false;
		this.isBootstrapComplete = false;
	}
	
	public void bootstrap(Context ctx, int viewWidth, int viewHeight)
	{
		if (!isBootstrapComplete)
		{
			GameSystem.context = ctx;
			
			renderer = new GameRenderer(ctx);
			
			GameSystem.init(viewWidth, viewHeight);
			
			touchFilter = new MultiTouchFilter();
			GameSystem.inputSystem = new InputSystem();
			
			// Only level number 1 is mapped to a level class here.
			switch (levelNumber)
			{
				case 1:
					gameLevel = new Level1();
					break;
			}
			
			// create must run before the four getters below, which throw while their fields are
			// unset.
			gameLevel.create();
			
			GameSystem.soundLibrary = gameLevel.getSoundLibrary();
			GameSystem.textureLibrary = gameLevel.getTextureLibrary();
			GameSystem.inputComponent = gameLevel.getInputComponent();
			GameSystem.gameObjectManager = gameLevel.getObjectManager();
			
			gameThread = new GameThread();
	
			isBootstrapComplete = true;
		}
	}
	
	public void start()
	{
		if (!isRunning)
		{
			// The first call starts the thread, and later calls only resume it.
			Runtime.getRuntime().gc();
			
		    game = new Thread(gameThread);
		    game.setName("Game level");
		    game.start();

		    isRunning = true;
		}
		else
		{
			gameThread.resumeGame();
		}
	}

	public void stop()
	{
		if (isRunning)
		{
			// A paused thread is resumed first and then told to stop, and the level and textures
			// are released before waiting for the thread to end.
			if (gameThread.isPaused())
				gameThread.resumeGame();
			
			gameThread.stopGame();
	        
			gameLevel.destroy();
			
			renderer.onSurfaceDestroy();
			
	        try 
	        {
	            game.join();
	        } 
	        catch (InterruptedException e) 
	        {
	        	// If the wait itself is interrupted, the game thread is interrupted instead of
	        	// waited for further.
	        	game.interrupt();
	        }
	        
	        game = null;
	        isRunning = false;
		}
	}

	public void onPause()
	{
		if (isRunning)
			gameThread.pauseGame();
	}
	
	public void onResume(Context context)
	{
		if (isRunning)
		{
			gameThread.resumeGame();
		}
		else
		{
			// When the game is not running, only the context is swapped, so the next surface
			// creation loads textures with the new one.
			renderer.setContext(context);
		}
	}

	public boolean onTouchEvent(MotionEvent me)
	{
		if (isRunning)
		{
			touchFilter.updateTouch(me);
		}

		return true;
	}
	
	public boolean isPaused()
	{
		return isRunning && gameThread != null && gameThread.isPaused();
	}

	public GameRenderer getRenderer()
	{
		return renderer;
	}

}
