// Stand-in for the tracking library that the app links on a device: finds the pixels darker
// than the image's mean and takes their bounding box as a target of unit width.
package com.mirenix.SSTT;

import java.util.Arrays;

public class Tracker {
    Target mTarget;
    byte[] mImage;
    int mWidth, mHeight;
    int mMinX, mMinY, mMaxX, mMaxY;
    float mFill;
    double[] mTimes = new double[5];

    static double now() {
        return System.nanoTime() / 1e6;
    }

    public void setImageSize(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    public void setTarget(Target target) {
        mTarget = target;
    }

    /** Reads the first w*h bytes as luminance: a grey image, or the Y plane of NV21. */
    public void update(byte[] img, int w, int h, int format) {
        mTimes[0] = now();
        mImage = Arrays.copyOf(img, w * h);
        mWidth = w;
        mHeight = h;
        mTimes[1] = now();
    }

    /** Bounding box of the pixels darker than the mean, and the share of it they fill. */
    public void detect() {
        long sum = 0, n = mImage.length;
        for (byte b : mImage)
            sum += b & 0xff;
        mTimes[2] = now();
        int count = 0;
        mMinX = mWidth; mMinY = mHeight; mMaxX = -1; mMaxY = -1;
        for (int i = 0; i < n; i++) {
            if ((mImage[i] & 0xff) * n < sum) {
                int x = i % mWidth, y = i / mWidth;
                mMinX = Math.min(mMinX, x); mMaxX = Math.max(mMaxX, x);
                mMinY = Math.min(mMinY, y); mMaxY = Math.max(mMaxY, y);
                count++;
            }
        }
        mFill = count == 0 ? 0f : count / (float) ((mMaxX - mMinX + 1) * (mMaxY - mMinY + 1));
        mTimes[3] = now();
    }

    /** Identity rotation, translation of a unit-wide target seen at the box; y up, looking down -Z. */
    public void pose(Calibration calib) {
        double[] pose = new double[16];
        pose[0] = pose[5] = pose[10] = pose[15] = 1;
        if (mFill > 0) {
            double focal = calib.mFocal, depth = focal / (mMaxX - mMinX + 1);
            pose[12] = ((mMinX + mMaxX + 1) / 2.0 - calib.mWidth / 2.0) * depth / focal;
            pose[13] = -((mMinY + mMaxY + 1) / 2.0 - calib.mHeight / 2.0) * depth / focal;
            pose[14] = -depth;
        }
        mTarget.mPose = pose;
        mTarget.mConfidence = mFill;
        mTimes[4] = now();
    }

    public void getTimer(double[] times) {
        System.arraycopy(mTimes, 0, times, 0, 5);
    }
}
