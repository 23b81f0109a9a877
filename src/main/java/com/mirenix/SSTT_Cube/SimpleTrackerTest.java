/*
 * Runs the tracking pipeline on its own at 320x240. It prints the calibration's projection matrix,
 * then runs update, detect and pose on a blank image 100 times and prints the four per-stage
 * durations each time.
 */
package com.mirenix.SSTT_Cube;

import com.mirenix.SSTT.Calibration;
import com.mirenix.SSTT.Target;
import com.mirenix.SSTT.Tracker;

import java.text.DecimalFormat;

class SimpleTrackerTest {
    public static void RunTest()
    {
        int width = 320;
        int height = 240;
        Tracker tracker;
        Target target;

        tracker = new Tracker();
         target = new Target();
        tracker.setImageSize(width,height);
        tracker.setTarget(target);

        Calibration calib = new Calibration();
        calib.setImageSize(width,height);

        float[] proj_4x4 = new float[16];
        calib.getProjection(proj_4x4);

        // Prints the 16 values four per line, in array index order.
        System.out.println("Proj\n"+proj_4x4[0]+",\t"+proj_4x4[1]+",\t"+proj_4x4[2]+",\t"+proj_4x4[3]+"\n"+
                                   proj_4x4[4]+",\t"+proj_4x4[5]+",\t"+proj_4x4[6]+",\t"+proj_4x4[7]+"\n"+
                                   proj_4x4[8]+",\t"+proj_4x4[9]+",\t"+proj_4x4[10]+",\t"+proj_4x4[11]+"\n"+
                                   proj_4x4[12]+",\t"+proj_4x4[13]+",\t"+proj_4x4[14]+",\t"+proj_4x4[15]);

        // One byte per pixel, 320*240 = 76800 bytes, all zero since Java zero-fills new arrays.
        byte[] img = new byte[width*height];

        double[] tim = new double[8];

        for (int i = 0; i<100; ++i)
        {
            tracker.update(img,width,height,0);
            tracker.detect();
            tracker.pose(calib);

            tracker.getTimer(tim);

            // Prints up to eight fractional digits and drops trailing zeros.
            DecimalFormat df = new DecimalFormat ("###.########");
            // Each duration is the difference of adjacent timer entries, as in
            // SimpleTracker.Frame, but unaveraged.
            System.out.println("Timings " + df.format(tim[1]-tim[0]) +
                               ", " + df.format(tim[2]-tim[1]) +
                               ", " + df.format(tim[3]-tim[2]) +
                               ", " + df.format(tim[4]-tim[3])
                                );

        }
    }
}
