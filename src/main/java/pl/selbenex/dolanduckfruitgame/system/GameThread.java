/*
 * Runs the game loop on its own thread. Each pass that finds a game object manager measures the
 * time since the previous pass, stores it and the total running time in GameSystem in seconds, and
 * updates the manager. It then blocks while paused. pauseGame, resumeGame and stopGame set the
 * flags under pauseLock from other threads, and the loop reads them only after an update finishes.
 */
package pl.selbenex.dolanduckfruitgame.system;

import android.os.SystemClock;

public class GameThread implements Runnable {

	/**
	 * startTime and lastTime are taken when the object is built, not when run starts.
	 */
	private long startTime = SystemClock.uptimeMillis(); 
	private long currentTime;
	private long lastTime = startTime;

	private boolean isFinished = false;
	private boolean isPaused = false;
	private Object pauseLock = new Object();

	
	@Override
	public void run() {

		isFinished = false;
		
		while (!isFinished) {
			
			if (GameSystem.gameObjectManager != null) {

				currentTime = SystemClock.uptimeMillis();
				// Milliseconds become seconds, so a 16 ms gap gives a timeDelta of 0.016.
				GameSystem.timeDelta = (currentTime - lastTime) * 0.001f;
				GameSystem.gameTime = (currentTime - startTime) * 0.001f;
				lastTime = currentTime;

				GameSystem.gameObjectManager.update(GameSystem.timeDelta, null);
			}

			// check if game is paused
			synchronized (pauseLock) {
				
				if (isPaused) {
					
					while (isPaused) {
						
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {}
					}
				}
			}
		}
	}
	
	public void stopGame() {
		
		synchronized (pauseLock) {

			isPaused = false;
			isFinished = true;
			pauseLock.notifyAll();
		}
	}

	public void pauseGame() {
		
		synchronized (pauseLock) {
			
			isPaused = true;
		}
	}
	
	public void resumeGame() {
		
		synchronized (pauseLock) {
			
			isPaused = false; 
			// The time spent paused is not counted in the next frame's delta.
			lastTime = SystemClock.uptimeMillis();
			pauseLock.notifyAll();
		} 
	}

	public boolean isPaused() {

		return isPaused;
	}
}
