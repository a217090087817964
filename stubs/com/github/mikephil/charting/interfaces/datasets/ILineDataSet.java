// Stand-in for MPAndroidChart's ILineDataSet (not served here).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
}
