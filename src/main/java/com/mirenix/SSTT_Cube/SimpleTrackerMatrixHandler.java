package com.mirenix.SSTT_Cube;

/**
 * Exposes the tracker's matrices and confidence to the renderer
 */
class SimpleTrackerMatrixHandler implements ARMatrixHandler{

	/*
	 * Constructor, stores the tracker to read from
	 */
	SimpleTrackerMatrixHandler(SimpleTracker parent)
	{
		mParent =parent;
	}

	SimpleTracker mParent = null;

	/*
	 * Nothing to update, the tracker keeps its matrices current
	 */
	public void update()
	{

	}
	
	/*
	 * Get the MV Matrix
	 */
	public float[] getModelView()
	{
		// This is the tracker's own array, not a copy; the tracking thread replaces it each
		// frame.
		return mParent.getModelView();
	}
	
	/*
	 * Get the Projection Matrix
	 */
	public float[] getProjection()
	{
		return mParent.getProjectionMatrix();
	}

	@Override
	public float getConfidence() {
		// The tracker sets this on every processed frame.
		return mParent.getConfidence();
	}

}
