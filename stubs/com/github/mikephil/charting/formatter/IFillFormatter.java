// Stand-in for MPAndroidChart's IFillFormatter (not served here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Tells where the filled area under a data set's line ends, as a y value. */
public interface IFillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, LineChart chart);
}
