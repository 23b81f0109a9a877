/*
 * Runs a background tracking loop that turns camera frames into a model-view matrix for OpenGL
 * rendering. SetSize configures the tracker and calibration, fills the projection and starts the
 * worker thread, after which SetImage hands in each frame and bumps a counter. The worker polls
 * that counter and, when it changes, runs update, detect and pose on the latest buffer. It then
 * publishes a new matrix and confidence through volatile fields, refreshes timing averages and
 * asks the view to render.
 */
package com.mirenix.SSTT_Cube;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import com.mirenix.SSTT.Calibration;
import com.mirenix.SSTT.Target;
import com.mirenix.SSTT.Tracker;

public class SimpleTracker implements Runnable
{

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void setGLSurfaceView(GLSurfaceView mGLSurfaceView) {
        this.mGLSurfaceView = mGLSurfaceView;
    }

    SimpleTracker()
    {

    }
    boolean mIsRunning = false;

    protected Tracker mTracker = new Tracker();
    protected Target mTarget = new Target();
    protected Calibration mCalibration = new Calibration();
    protected double[] tim = new double[8];
    protected double[] tim_avg = new double[4];

    protected volatile float[] mModelView = new float[16];
    protected float[] mProjection = new float[16];
    protected double mFrameTime;
    protected volatile float mConfidence = 0.0f;
    protected volatile int mFrame = 0;
    protected int mInnerFrame = 0;
    protected Thread mProcessThread = null;
    protected GLSurfaceView mGLSurfaceView ;

    /**
     * Returns the last processed frame's array, which the tracking thread replaces whole, never
     * rewriting it in place.
     */
    public float[] getModelView(){
        return mModelView;
    }
    public float[] getProjectionMatrix(){
        return mProjection;
    }

    byte[] mInternalBuffer = null;
    int mWidth  = 0;
    int mHeight = 0;


    protected Thread mBackground;

    /**
     * Each call starts another worker thread. Until this runs, mProjection stays all zeros.
     */
    void SetSize(int w, int h)
    {
        mWidth = w;mHeight = h;
        mTracker.setImageSize(w,h);
        mCalibration.setImageSize(w,h);
        Log.d("Tracker","Size "+w+"x"+h);
        mCalibration.getProjection(mProjection);
        mTracker.setTarget(mTarget);
        mTarget.setId(14681358);
        // start the tracking loop once the image size is known
         mProcessThread = new Thread(this);
        mProcessThread.setPriority(Thread.MAX_PRIORITY);
        mProcessThread.start();
    }

    @Override
    protected void finalize() {
        try {
            mProcessThread.join();
        } catch (InterruptedException e) {

        }
        mProcessThread = null;
    }

    /**
     * Incrementing mFrame is what tells the worker's doUpdate that a new buffer is waiting.
     */
    void SetImage(byte[] img)
    {

        if( mInternalBuffer ==null)
            mInternalBuffer = img.clone();
        else
            mInternalBuffer = img;
        mFrame++;

    }
    double getAverageFrameTime() {return mFrameTime; }
    int getFrameCount()
    {
        return mFrame;
    }
    void Frame()
    {

        mTracker.update(mInternalBuffer, mWidth ,mHeight, 0);

        mTracker.detect();
        mTracker.pose( mCalibration );

        // The matrix is built in a fresh array and assigned whole, so readers see either the old
        // or the new matrix.
        double[] World = new double[16];
         mConfidence = mTarget.getModelView(World);


        float[] modelView = new float[16];
        for (int i = 0; i < 16; i++) {
            modelView[i] = (float) World[i];
        }
        mModelView = modelView;

        // running average of the per-stage timings
        mTracker.getTimer(tim);
        // Entry i averages its previous value with the latest duration tim[i+1]-tim[i], so older
        // frames lose half their weight each pass; for example, 4 ms before and 2 ms now gives 3
        // ms.
        tim_avg[0] = (tim_avg[0] + (tim[1]-tim[0])) / 2.0d;
        tim_avg[1] = (tim_avg[1] +(tim[2]-tim[1])) / 2.0d;
        tim_avg[2] = (tim_avg[2] +(tim[3]-tim[2])) / 2.0d;
        tim_avg[3] = (tim_avg[3] +(tim[4]-tim[3])) / 2.0d;
        // setGLSurfaceView must have been called before the first frame is processed, since this
        // dereferences the view.
        mGLSurfaceView.requestRender();
    }
    double[] getAverageTiming(){
        return tim_avg;
    }
    void Debug()
    {

    }


    public Boolean doUpdate()
    {
        Boolean updated = false;
        // Reading the volatile counter once keeps the comparison and the stored value consistent.
        // Several SetImage calls between passes collapse into a single processed frame.
        int frame = mFrame;
        if( mInnerFrame != frame)
        {
            Frame();
            mInnerFrame = frame;
            updated = true;
        }

        return updated;
    }

    /**
     * The loop never exits; with no new frame it sleeps 1 ms instead of spinning.
     */
    public void run() {

        while( true )
        {
            if(!doUpdate())
            {
                SystemClock.sleep(1);
            }

        }
    }

    public float getConfidence() {
        return mConfidence;
    }
}
