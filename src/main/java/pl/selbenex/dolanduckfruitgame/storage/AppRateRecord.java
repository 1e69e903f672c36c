/*
 * Mutable holder for the app-rating prompt: whether the user rated, the play count at which to ask
 * next, and whether to never ask again. AppRateFileStorage writes these three fields in this
 * order.
 */
package pl.selbenex.dolanduckfruitgame.storage;

import pl.selbenex.dolanduckfruitgame.constant.Constants;

public class AppRateRecord {
	
	private boolean alreadyRated;
	private int playCountWhenRemind;
	private boolean neverAskAgain;
	
	public AppRateRecord()
	{
		alreadyRated = false;
		// A fresh record first asks at the play count set by
		// Constants.PLAY_COUNT_WHEN_1_ASK_FOR_RATE.
		playCountWhenRemind = Constants.PLAY_COUNT_WHEN_1_ASK_FOR_RATE;
		neverAskAgain = false;
	}

	public AppRateRecord(boolean alreadyRated, int playCountWhenRemind, boolean neverAskAgain) {
		this.alreadyRated = alreadyRated;
		this.playCountWhenRemind = playCountWhenRemind;
		this.neverAskAgain = neverAskAgain;
	}

	public boolean isAlreadyRated() {
		return alreadyRated;
	}

	public void setAlreadyRated(boolean alreadyRated) {
		this.alreadyRated = alreadyRated;
	}

	public int getPlayCountWhenRemind() {
		return playCountWhenRemind;
	}

	public void setPlayCountWhenRemind(int playCountWhenRemind) {
		this.playCountWhenRemind = playCountWhenRemind;
	}

	public boolean isNeverAskAgain() {
		return neverAskAgain;
	}

	public void setNeverAskAgain(boolean neverAskAgain) {
		this.neverAskAgain = neverAskAgain;
	}

}
