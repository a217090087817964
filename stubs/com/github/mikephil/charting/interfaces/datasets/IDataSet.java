// Stand-in for MPAndroidChart's IDataSet (not served here).
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
    /** Number of entries, as a float because callers use it as the next x value. */
    float getEntryCount();
}
