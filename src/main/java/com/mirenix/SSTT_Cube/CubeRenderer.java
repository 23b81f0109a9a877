/*
 * Each frame clears the screen, asks the matrix handler to update, and only when its confidence is
 * above zero loads its projection and model-view and draws the cube's 12 triangles from eight
 * shared corners.
 */
package com.mirenix.SSTT_Cube;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a cube of the target's width standing on the target while it is found
 */
class CubeRenderer implements GLSurfaceView.Renderer {

	ARMatrixHandler mMatrixHandler;
	// Corner i of the unit cube is (i&1, i>>1&1, i>>2&1, 1), used as its position and its colour.
	FloatBuffer mCorners = ByteBuffer.allocateDirect(8 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	/**
	 * Twelve triangles of three corner indices each, two per face.
	 */
	ByteBuffer mTriangles = ByteBuffer.allocateDirect(36);

	CubeRenderer(ARMatrixHandler matrixHandler)
	{
		mMatrixHandler = matrixHandler;
		for (int i = 0; i < 8; i++)
			mCorners.put(new float[]{i & 1, i >> 1 & 1, i >> 2 & 1, 1});
		// Rewinds the buffer so GL reads the corners from the first one.
		mCorners.position(0);
		mTriangles.put(new byte[]{0,1,3, 0,3,2, 4,5,7, 4,7,6, 0,2,6, 0,6,4,
				1,3,7, 1,7,5, 0,1,5, 0,5,4, 2,3,7, 2,7,6}).position(0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		mMatrixHandler.update();
		if (mMatrixHandler.getConfidence() > 0)
		{
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadMatrixf(mMatrixHandler.getProjection(), 0);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadMatrixf(mMatrixHandler.getModelView(), 0);
			// Corners span 0 to 1, so this centres the cube on the target's origin in x and y
			// while its base stays at z 0.
			gl.glTranslatef(-0.5f, -0.5f, 0f);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glVertexPointer(4, GL10.GL_FLOAT, 0, mCorners);
			// The same buffer gives the colours, so corner 0 is black and corner 7 white.
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, mCorners);
			gl.glDrawElements(GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_BYTE, mTriangles);
		}
	}
}
