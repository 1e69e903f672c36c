package pl.selbenex.dolanduckfruitgame.storage;

/**
 * Holds the player's best score, the number of games played and whether the best score is on the
 * highscores server.
 */
public class UserRecord {
	
	private int score;
	private int playCount;
	private boolean savedOnServer;
	
	public UserRecord()
	{
		this(0, 0, false);
	}

	public UserRecord(int score, int playCount, boolean savedOnServer) {
		this.score = score;
		this.playCount = playCount;
		this.savedOnServer = savedOnServer;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public boolean isSavedOnServer() {
		return savedOnServer;
	}

	public void setSavedOnServer(boolean savedOnServer) {
		this.savedOnServer = savedOnServer;
	}

}
