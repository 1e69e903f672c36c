/*
 * Base for a level. create must fill all four protected fields, which Game.bootstrap then copies
 * into GameSystem through these getters. Each getter throws a RuntimeException naming this class
 * while its field is still null, and Game.stop calls destroy.
 */
package pl.selbenex.dolanduckfruitgame.system;

import pl.selbenex.dolanduckfruitgame.component.InputComponent;

public abstract class GameLevel
{
	protected SoundLibrary soundLibrary;
	protected TextureLibrary textureLibrary;
	protected GameObjectManager objectManager;
	protected InputComponent inputComponent;
	
	public final SoundLibrary getSoundLibrary()
	{
		if (soundLibrary == null)
			throw new RuntimeException(GameLevel.class.getName() + ": soundLibrary not initialized");

		return soundLibrary;
	}
	
	public final TextureLibrary getTextureLibrary()
	{
		if (textureLibrary == null)
			throw new RuntimeException(GameLevel.class.getName() + ": textureLibrary not initialized");

		return textureLibrary;
	}
	
	public final GameObjectManager getObjectManager()
	{
		if (objectManager == null)
			throw new RuntimeException(GameLevel.class.getName() + ": objectManager not initialized");

		return objectManager;
	}
	
	public final InputComponent getInputComponent()
	{
		if (inputComponent == null)
			throw new RuntimeException(GameLevel.class.getName() + ": inputComponent not initialized");

		return inputComponent;
	}
	
	public abstract void create();
	public abstract void destroy();
}
