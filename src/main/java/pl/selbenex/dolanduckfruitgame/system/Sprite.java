package pl.selbenex.dolanduckfruitgame.system;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a whole texture on a quad at the parent's position, depth, rotation and scale.
 */
public class Sprite implements Drawable
{
	/**
	 * The quad spans -1..1 on x and y, with corners ordered for a triangle strip, as in Animation.
	 */
	private static final float[] vertices = new float[]
	{
		-1.0f, -1.0f,  0.0f,
		-1.0f,  1.0f,  0.0f,
		 1.0f, -1.0f,  0.0f,
		 1.0f,  1.0f,  0.0f
	};

	/**
	 * One (s, t) pair per vertex; t is flipped against vertex y.
	 */
	private static final float[] textureCoords = new float[]
	{
		0.0f, 1.0f,
		0.0f, 0.0f,
		1.0f, 1.0f,
		1.0f, 0.0f
	};

	private Texture texture;

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	public Sprite(Texture texture)
	{
		this.texture = texture;

		vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(vertices).position(0);

		textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		textureBuffer.put(textureCoords).position(0);
	}

	public void draw(GL10 gl, GameObject parent)
	{
		gl.glPushMatrix();

		gl.glTranslatef(parent.position.x, parent.position.y, parent.depth);
		gl.glRotatef(parent.rotation.angle, parent.rotation.x, parent.rotation.y, parent.rotation.z);
		gl.glScalef(parent.scale, parent.scale, 1.0f);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getId());

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glPopMatrix();
	}
}
