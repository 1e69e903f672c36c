/*
 * A behaviour that GameObjectManager updates either once per frame with null data or once for each
 * object.
 */
package pl.selbenex.dolanduckfruitgame.system;

public abstract class GameComponent implements Updatable
{
	private boolean runOncePerFrame;
	
	public GameComponent(boolean runOncePerFrame)
	{
		this.runOncePerFrame = runOncePerFrame;
	}
	
	public boolean isRunOncePerFrame()
	{
		return runOncePerFrame;
	}
}
