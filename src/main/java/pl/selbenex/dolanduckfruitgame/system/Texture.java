package pl.selbenex.dolanduckfruitgame.system;

/**
 * A texture of the TextureLibrary: its TextureName, its drawable resource and, once loaded, its
 * OpenGL name and pixel size.
 */
public class Texture {

	private int name;
	private int resourceId;
	/**
	 * OpenGL texture name; 0 while the texture is not loaded.
	 */
	private int id;
	private int width;
	private int height;

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isLoaded() {
		return id != 0;
	}

	/**
	 * Forgets the OpenGL data, so the texture counts as not loaded.
	 */
	public void reset() {
		id = 0;
		width = 0;
		height = 0;
	}
}
