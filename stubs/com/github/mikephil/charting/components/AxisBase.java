// Stand-in for MPAndroidChart's AxisBase (not served here), fields under the library's names, which the app writes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase extends ComponentBase {
    /** Axis line colour. */
    public int mAxisLineColor = Color.GRAY;
    /** Number of labels. */
    public int mLabelCount = 6;
    /** Draw grid lines. */
    public boolean mDrawGridLines = true;
    /** Draw the axis line. */
    public boolean mDrawAxisLine = true;
    /** Draw the labels. */
    public boolean mDrawLabels = true;
    /** Draw a line at the axis minimum across the chart. */
    public boolean mDrawZeroLine = false;
    /** Lowest and highest value on the axis, set by the chart each time it lays out its data. */
    public float mAxisMinimum;
    public float mAxisMaximum;

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
