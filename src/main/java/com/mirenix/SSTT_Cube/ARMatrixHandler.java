package com.mirenix.SSTT_Cube;

/**
 * Hands the matrices and the confidence of the tracked target to a renderer
 */
interface ARMatrixHandler {
	void update();

	float[] getModelView();

	float[] getProjection();

	float getConfidence();
}
