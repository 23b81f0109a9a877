/*
 * Builds a GL view whose renderer draws from the handler's matrices, gives that view to the
 * tracker, and opens the camera once the camera permission is held. Each preview buffer goes to
 * the handler and is then queued back to the camera for the next frame.
 */
package com.mirenix.SSTT_Cube;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * Shows the camera's target with a cube on it: preview buffers go to the tracker, whose
 * matrices the view's renderer draws with
 */
public class CubeActivity extends Activity {

	SimpleTrackerHandler mHandler = new SimpleTrackerHandler();
	GLSurfaceView mView;
	Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new GLSurfaceView(this);
		mView.setRenderer(new CubeRenderer(mHandler.getMatrixHandler()));
		// In this mode the view draws only when a render is requested, not continuously.
		mView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// The tracker needs its view before the first frame arrives.
		mHandler.getTracker().setGLSurfaceView(mView);
		setContentView(mView);
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
			startCamera();
		else
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The results array can be empty when the request is cancelled, so its length is checked
		// before reading the first entry.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			startCamera();
	}

	void startCamera() {
		mCamera = Camera.open();
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		// The handler gets the size before any buffer can arrive, since a buffer alone does not
		// say its width and height.
		mHandler.setBufferTraits(size.width, size.height);
		// One buffer sized for the default NV21 preview at 12 bits per pixel: 640x480 gives 460800
		// bytes.
		mCamera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
		mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				mHandler.onBuffer(data);
				// Without re-queuing the buffer, later frames are dropped because no buffer is
				// free.
				camera.addCallbackBuffer(data);
			}
		});
		try {
			mCamera.setPreviewTexture(new SurfaceTexture(0));
		} catch (IOException e) {
			Log.e("Camera", "No preview texture", e);
		}
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onDestroy() {
		// The camera is still null when the permission was never granted.
		if (mCamera != null)
			mCamera.release();
		super.onDestroy();
	}
}
