package pl.selbenex.dolanduckfruitgame.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Texture library.
 */
public class TextureLibrary {

	/**
	 * The textures map.
	 */
	private HashMap<Integer, Texture> textureMap;
	
	/**
	 * Reusable output array for OpenGL texture names.
	 */
	private int[] textureNameWorkspace;

	
	public TextureLibrary() {

		textureMap = new HashMap<Integer, Texture>();
		// Holds one element, because names are generated and deleted one at a time.
		textureNameWorkspace = new int[1];
	}

	/**
	 * Returns the texture previously stored under this name, or null, not the new one.
	 */
	public Texture addTexture(int textureName, int resourceId) {

		Texture t = new Texture();
		t.setName(textureName);
		t.setResourceId(resourceId);

		return textureMap.put(textureName, t);
	}

	public Texture getTexture(int textureName) {

		return textureMap.get(textureName);
	}

	/**
	 * Must run on the thread that holds the current GL context.
	 */
	public void loadAll(Context c, GL10 gl) {

		for (Texture t : textureMap.values()) {

			loadTexture(gl, c, t);
		}
	}

	/**
	 * Deletes only loaded textures with a resource id other than -1. The entries stay in the map,
	 * so loadAll can load them again.
	 */
	public void removeAll(GL10 gl) {

		for (Texture t : textureMap.values()) {

			if (t.getResourceId() != -1) {

				if (t.isLoaded()) {

					// unload texture data from OpenGL
					textureNameWorkspace[0] = t.getId();
					gl.glDeleteTextures(1, textureNameWorkspace, 0);

					// unload texture data from object memory
					t.reset();
				}
			}
		}
	}

	private void loadTexture(GL10 gl, Context c, Texture texture) {

		Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(),
				texture.getResourceId());

		/*
		 * The generated texture name is written into the reusable
		 * output array, starting at offset 0.
		 */
		gl.glGenTextures(textureNameWorkspace.length, textureNameWorkspace, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureNameWorkspace[0]);
		texture.setId(textureNameWorkspace[0]);

		/*
		 * Minification uses the nearest texel, no blending.
		 */
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		/*
		 * Magnification uses linear filtering.
		 */
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		/*
		 * Uploads the bitmap as the image of the bound texture.
		 */
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Keeps the bitmap's pixel size on the texture.
		texture.setWidth(bitmap.getWidth());
		texture.setHeight(bitmap.getHeight());

		// internal resource not necessary anymore
		bitmap.recycle();

		// Name 0 means no texture name was generated. The check comes after the upload, so id 0 is
		// already stored on the texture.
		if (textureNameWorkspace[0] == 0) {

			throw new RuntimeException(TextureLibrary.class.getName()
					+ ": error loading texture " + texture.getName());
		}
	}
}
