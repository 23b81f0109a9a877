// Stand-in for the tracking library that the app links on a device: holds the pose and the
// confidence that the tracker last set.
package com.mirenix.SSTT;

public class Target {
    int mId;
    double[] mPose = new double[16];
    float mConfidence;

    public void setId(int id) {
        mId = id;
    }

    /** Copies the pose into modelView and returns its confidence, 0 when not found. */
    public float getModelView(double[] modelView) {
        System.arraycopy(mPose, 0, modelView, 0, 16);
        return mConfidence;
    }
}
