// Stand-in for MPAndroidChart's IFillFormatter (not served here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.LineChart;

import o5.d_2;

/** Tells where the filled area under a data set's line ends, as a y value. */
public interface IFillFormatter {
    float getFillLinePosition(d_2 dataSet, LineChart chart);
}
