/*
 * Adapts the camera preview callbacks to the tracker: the buffer size goes to SetSize, which
 * starts tracking, and each buffer goes to SetImage. getMatrixHandler wraps the same tracker for
 * the renderer.
 */
package com.mirenix.SSTT_Cube;

/**
 * Forwards camera preview buffers to the tracker
 */
class SimpleTrackerHandler implements PreviewBufferHandler {


	public SimpleTracker getTracker() {
		return mTracker;
	}

	SimpleTracker mTracker = new SimpleTracker();

	SimpleTrackerHandler()
	{

	}

	public SimpleTrackerMatrixHandler getMatrixHandler()
	{
		return new SimpleTrackerMatrixHandler(mTracker);
	}
	@Override
	public void onBuffer(byte[] buf) {
		mTracker.SetImage(buf);
	}
	long lastTime = 0;

	@Override
	public void setBufferTraits(int width, int height) {
		mTracker.SetSize(width,height);
	}


}
