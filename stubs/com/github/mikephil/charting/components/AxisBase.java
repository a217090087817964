// Stand-in for MPAndroidChart's AxisBase (not served here), fields under the names the app uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase extends ComponentBase {
    /** Axis line colour. */
    public int i = Color.GRAY;
    /** Number of labels. */
    public int n = 6;
    /** Draw grid lines. */
    public boolean o = true;
    /** Draw the axis line. */
    public boolean p = true;
    /** Draw the labels. */
    public boolean q = true;
    /** Draw a line at the axis minimum across the chart. */
    public boolean A = false;
    /** Lowest and highest value on the axis, set by the chart each time it lays out its data. */
    public float axisMinimum;
    public float axisMaximum;

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
