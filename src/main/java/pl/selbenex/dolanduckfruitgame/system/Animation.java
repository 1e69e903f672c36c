/*
 * Draws a flipbook of 16 frames, a 4 by 4 grid cut from one texture, onto a quad placed at the
 * parent object's position, rotation and scale. Each draw call advances at most one frame, and
 * only once GameSystem.gameTime has passed the last change by frameDelta. ONCE stops on the last
 * frame as FINISHED, and LOOP wraps to frame 0. All texture coordinates are built once in a shared
 * table, and each instance only moves its own buffer position to the current frame.
 */
package pl.selbenex.dolanduckfruitgame.system;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Animation implements Drawable
{
	public static final float DEFAULT_FRAME_DELTA = 0.060f;

	private static final float[] vertices = new float[]
	{
		-1.0f, -1.0f,  0.0f,
		-1.0f,  1.0f,  0.0f,
		 1.0f, -1.0f,  0.0f,
		 1.0f,  1.0f,  0.0f
	};

	/**
	 * 16 frames of 4 vertices with 2 coordinates each, so each frame takes 8 floats.
	 */
	private static final float[] textureCoords = new float[32 * 4];

	/**
	 * (1 / 0.25) squared gives 16 frames, matching the 4 by 4 grid.
	 */
	private static final int TOTAL_FRAMES = (int) (1 / 0.25) * (int) (1 / 0.25);

	private Texture texture;
	private AnimationKind kind;
	private float frameDelta;
	private float lastFrameTime;
	private int currentFrame;
	private AnimationState state;

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	static
	{
		int tc = 0;

		// The inner loop steps y, used as u, so frames 0 to 3 run across the first row and frame 4
		// starts the next; 0.25 is exact in binary, so each loop runs exactly four times.
		for (float x = 0.0f; x < 1.0; x += 0.250)
			for (float y = 0.0f; y < 1.0; y += 0.250)
			{
				// Pairs follow the strip vertices in order, so the two top vertices get the
				// smaller v.
				textureCoords[tc++] = y;
				textureCoords[tc++] = x + 0.250f;
				textureCoords[tc++] = y;
				textureCoords[tc++] = x;
				textureCoords[tc++] = y + 0.250f;
				textureCoords[tc++] = x + 0.250f;
				textureCoords[tc++] = y + 0.250f;
				textureCoords[tc++] = x;
			}
	}

	public Animation(Texture texture, AnimationKind kind)
	{
		this(texture, kind, DEFAULT_FRAME_DELTA);
	}

	public Animation(Texture texture, AnimationKind kind, float frameDelta)
	{
		this.texture = texture;
		this.kind = kind;
		this.frameDelta = frameDelta;
		this.lastFrameTime = 0.0f;
		this.currentFrame = 0;
		this.state = AnimationState.PLAYING;

		// The GL pointer calls read from direct buffers in native byte order, and each instance
		// has its own buffer so the frame position is not shared.
		ByteBuffer vbb = ByteBuffer.allocateDirect (vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position (0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		textureBuffer = tbb.asFloatBuffer();
		textureBuffer.put(textureCoords);
		textureBuffer.position(0);
	}

	public void reset()
	{
		lastFrameTime = 0.0f;
		currentFrame = 0;
		state = AnimationState.PLAYING;
	}

	public void draw(GL10 gl, GameObject parent)
	{
        gl.glPushMatrix();

        gl.glTranslatef(parent.position.x, parent.position.y, parent.depth);
        gl.glRotatef(parent.rotation.angle, parent.rotation.x, parent.rotation.y, parent.rotation.z);
        gl.glScalef(parent.scale, parent.scale, 1.0f);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getId());

        if (lastFrameTime + frameDelta < GameSystem.gameTime)
        {
        	if (state == AnimationState.PLAYING)
	        {
	        	if (currentFrame < (TOTAL_FRAMES -1))
	        		currentFrame++;
	        	else
	        	{
	        		switch (kind)
	        		{
	        			case ONCE:
	        				state = AnimationState.FINISHED;
	        				break;
	        			case LOOP:
	        				currentFrame = 0;
	        				break;
	        			default:
	        				break;
	        		}
	        	}
	        }

        	lastFrameTime = GameSystem.gameTime;
        }

        // glTexCoordPointer reads from the buffer's position, so moving it selects the frame:
        // frame 5 starts at float 40, where u and v are both 0.25.
        textureBuffer.position(currentFrame * 8);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glPopMatrix();
	}

	public Texture getTexture()
	{
		return texture;
	}

	public AnimationState getState()
	{
		return state;
	}

	public enum AnimationKind
	{
		ONCE,
		LOOP;
	}

	public enum AnimationState
	{
		PLAYING,
		FINISHED
	}
}
