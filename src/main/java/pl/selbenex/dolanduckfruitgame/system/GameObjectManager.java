/*
 * Runs a level's components and objects from two fixed-size arrays each frame and draws the
 * drawable objects, skipping null slots throughout.
 */
package pl.selbenex.dolanduckfruitgame.system;

import javax.microedition.khronos.opengles.GL10;

import pl.selbenex.dolanduckfruitgame.system.collection.FixedSizeArray;

public class GameObjectManager
{
	private FixedSizeArray<GameComponent> gameComponents;
	private FixedSizeArray<GameObject> gameObjects;
	
	public GameObjectManager(FixedSizeArray<GameComponent> components, FixedSizeArray<GameObject> objects)
	{
		this.gameComponents = components;
		this.gameObjects = objects;
	}
	
	/**
	 * Components run before objects. A once-per-frame component gets update(timeDelta, null) once,
	 * and any other gets one call per object, so 2 such components and 3 objects make 6 calls
	 * before the 3 object updates.
	 */
	public void update(float timeDelta, Object data)
	{
		for (Object gc : gameComponents.getArray())
		{
			if (gc != null)
			{
				if (((GameComponent) gc).isRunOncePerFrame())
				{
					((GameComponent) gc).update(timeDelta, null);
				}
				else
				{
					for (Object go : gameObjects.getArray())
					{
						if (go != null)
							((GameComponent) gc).update(timeDelta, go);
					}
				}
			}
		}
		
		for (Object go : gameObjects.getArray())
		{
			if (go != null) ((GameObject) go).update(timeDelta, data);
		}
	}
	
	public void reset()
	{
		for (Object gc : gameComponents.getArray())
		{
			if (gc != null) ((GameComponent) gc).reset();
		}
		
		for (Object go : gameObjects.getArray())
		{
			if (go != null) ((GameObject) go).reset();
		}
	}
	
	public void draw(GL10 gl)
	{
		for (Object go : gameObjects.getArray())
		{
			// A drawable object is passed as its own parent, so it is drawn with its own
			// transform, in array order.
			if (go instanceof Drawable && go != null)
				((Drawable) go).draw(gl, (GameObject) go);
		}
	}
	
	public FixedSizeArray<GameObject> getGameObjects()
	{
		return gameObjects;
	}
	
	public FixedSizeArray<GameComponent> getGameComponents()
	{
		return gameComponents;
	}
}
