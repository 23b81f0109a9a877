/*
 * Captures what SimpleTrackerTest.RunTest prints and checks its shape: a Proj header, four rows of
 * four tab-separated values, then 100 Timings lines of four numbers each.
 */
package com.mirenix.SSTT_Cube;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SimpleTrackerSelfTest {

	@Test
	public void runTestPrintsProjectionAndTimings() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			SimpleTrackerTest.RunTest();
		} finally {
			// Restoring in finally keeps a failing run from swallowing later output.
			System.setOut(stdout);
		}
		String[] lines = out.toString().split("\n");
		assertEquals(105, lines.length);
		assertEquals("Proj", lines[0]);
		// With a focal length equal to the image width, as Calibration sets it, the first entry
		// 2*focal/width is 2.
		assertEquals("2.0", lines[1].split(",\t")[0]);
		for (int i = 1; i < 5; i++)
			assertEquals(4, lines[i].split(",\t").length);
		for (int i = 5; i < 105; i++)
			assertTrue(lines[i].matches("Timings [\\d.]+(, [\\d.]+){3}"));
	}

	@Test
	public void doUpdateSkipsWhenNoNewFrame() {
		// Frame would fail without an image or a view, so false also shows it was not called.
		assertFalse(new SimpleTracker().doUpdate());
	}
}
