package pl.selbenex.dolanduckfruitgame.system;

/**
 * Rotation angle in degrees about the axis (x, y, z), as glRotatef takes it.
 */
public class Rotation {

	public float angle;
	public float x;
	public float y;
	public float z;
}
