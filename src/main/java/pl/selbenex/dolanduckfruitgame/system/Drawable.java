/*
 * Something drawn with GL, placed using the transform of its parent GameObject.
 */
package pl.selbenex.dolanduckfruitgame.system;

import javax.microedition.khronos.opengles.GL10;

public interface Drawable
{
	void draw(GL10 gl, GameObject parent);
}
