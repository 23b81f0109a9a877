package com.mirenix.SSTT_Cube;

/**
 * Takes camera preview buffers and their size
 */
interface PreviewBufferHandler {
	void onBuffer(byte[] buf);

	void setBufferTraits(int width, int height);
}
