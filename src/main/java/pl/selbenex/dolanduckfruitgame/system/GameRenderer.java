/*
 * GLSurfaceView renderer for the game. It sets fixed GL state and loads all textures when the
 * surface is created, builds an orthographic projection when the surface changes, and draws every
 * object through GameSystem.gameObjectManager each frame.
 */
package pl.selbenex.dolanduckfruitgame.system;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	private Context context;
	/**
	 * Kept so that onSurfaceDestroy, which Game.stop calls outside the renderer callbacks, can
	 * free the textures.
	 */
	private GL10 createGl;

	public GameRenderer(Context context) {
		this.context = context;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		createGl = gl;

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		// GL_ONE with one minus source alpha blends colors that are already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		gl.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
		gl.glClearDepthf(1.0f);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glFrontFace(GL10.GL_CW);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		GameSystem.textureLibrary.loadAll(context, gl);
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		gl.glViewport(0, 0, w, (h == 0 ? 1 : h));
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// The aspect comes from GameSystem's view size, not from w and h: 800 by 480 gives 1.667,
		// so x spans -1.667 to 1.667 and y spans -1 to 1, and a scale-1 quad fills the height.
		float ratio = (float) GameSystem.viewWidth / GameSystem.viewHeight;

		GLU.gluOrtho2D(gl, -ratio, ratio, -1, 1);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Holds the renderer's monitor for the whole frame, which waitDrawingComplete() waits for.
	 */
	synchronized public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The matrix is reset each frame so transforms from the previous frame do not build up.
		gl.glLoadIdentity();

		GameSystem.gameObjectManager.draw(gl);
	}

	public void onSurfaceDestroy() {
		GameSystem.textureLibrary.removeAll(createGl);
	}

	/**
	 * Returns once the frame being drawn, if any, is done: it takes the monitor onDrawFrame holds.
	 */
	synchronized public void waitDrawingComplete() {
	}

	public void setContext(Context newContext) {
		this.context = newContext;
	}

}
