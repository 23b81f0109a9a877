/*
 * Robolectric tests drive the activity through its shadow camera: permission handling, synthetic
 * preview frames fed to the handler while the tracker's confidence is polled, and the renderer's
 * GL calls recorded through a proxy.
 */
package com.mirenix.SSTT_Cube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CubeActivityTest {

	CubeActivity start(boolean granted) {
		if (granted)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		return Robolectric.buildActivity(CubeActivity.class).setup().get();
	}

	float track(CubeActivity activity, boolean square) throws InterruptedException {
		// A 640x480 frame of NV21 size, all light, with an optional dark 100x100 square at x 400
		// to 499 and y 100 to 199 in the luminance plane.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 200);
		for (int y = 100; square && y < 200; y++)
			Arrays.fill(frame, y * 640 + 400, y * 640 + 500, (byte) 20);
		shadowOf(activity.mCamera).invokePreviewCallback(frame);
		SimpleTracker tracker = activity.mHandler.getTracker();
		// Waits up to 500 polls of 10 ms for the confidence to become positive when a square is
		// shown, or zero when it is not.
		for (int i = 0; i < 500 && (tracker.getConfidence() > 0) != square; i++)
			Thread.sleep(10);
		return tracker.getConfidence();
	}

	@Test
	public void startOpensCameraOnlyWithPermission() {
		CubeActivity refused = start(false);
		assertEquals(Manifest.permission.CAMERA, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
		refused.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(refused.mCamera);

		CubeActivity activity = start(true);
		assertTrue(shadowOf(activity.mCamera).isPreviewing());
		assertEquals(640, activity.mHandler.getTracker().mWidth);
	}

	@Test
	public void trackFindsDarkSquare() throws InterruptedException {
		CubeActivity activity = start(true);
		assertEquals(1f, track(activity, true), 0f);
		float[] modelView = activity.mHandler.getTracker().getModelView();
		// The square's centre (450, 150) lies right of and above the image centre (320, 240), so x
		// and y are positive, and z is negative because the view looks down -Z.
		assertTrue(modelView[12] > 0 && modelView[13] > 0 && modelView[14] < 0);
		assertEquals(0f, track(activity, false), 0f);
		// The array read earlier still holds the found pose after the target is lost.
		assertTrue(modelView[12] > 0);
	}

	@Test
	public void renderDrawsCubeOnlyOnFoundTarget() throws InterruptedException {
		CubeActivity activity = start(true);
		SimpleTrackerMatrixHandler matrices = activity.mHandler.getMatrixHandler();
		CubeRenderer renderer = new CubeRenderer(matrices);
		List<Object> calls = new ArrayList<>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
				(proxy, method, args) -> {
					// Records the matrix array itself, so contains can match the handler's arrays
					// by identity.
					calls.add(method.getName().equals("glLoadMatrixf") ? args[0] : method.getName());
					return null;
				});

		track(activity, true);
		renderer.onDrawFrame(gl);
		assertTrue(calls.contains(matrices.getProjection()));
		assertTrue(calls.contains(matrices.getModelView()));
		assertTrue(calls.contains("glDrawElements"));

		calls.clear();
		track(activity, false);
		renderer.onDrawFrame(gl);
		// With zero confidence, nothing but the clear reaches GL.
		assertEquals(Arrays.asList("glClear"), calls);
	}
}
