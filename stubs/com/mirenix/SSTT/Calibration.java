// Stand-in for the tracking library that the app links on a device: a pinhole camera whose
// focal length in pixels is the image width and whose centre is the middle of the image.
package com.mirenix.SSTT;

public class Calibration {
    int mWidth, mHeight;
    float mFocal;

    public void setImageSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        mFocal = w;
    }

    /** OpenGL column-major perspective projection of this camera, near 0.1 and far 100. */
    public void getProjection(float[] proj) {
        float near = 0.1f, far = 100f;
        java.util.Arrays.fill(proj, 0f);
        proj[0] = 2 * mFocal / mWidth;
        proj[5] = 2 * mFocal / mHeight;
        proj[10] = -(far + near) / (far - near);
        proj[11] = -1;
        proj[14] = -2 * far * near / (far - near);
    }
}
