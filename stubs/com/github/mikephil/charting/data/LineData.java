// Stand-in for MPAndroidChart's LineData (not served here), with the members the app's code uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a LineChart draws. */
public class LineData {
    public final List<ILineDataSet> mDataSets = new ArrayList<>();

    public LineData(ILineDataSet dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    /** Adds an entry to the first data set. */
    public void addEntry(Entry entry) {
        if (!mDataSets.isEmpty()) {
            ((LineDataSet) mDataSets.get(0)).addEntry(entry);
        }
    }

    /** Recomputes every data set's bounds after their entries changed. */
    public void notifyDataChanged() {
        for (ILineDataSet set : mDataSets) {
            calcMinMax(set);
        }
    }

    /** Recomputes one data set's bounds. */
    public void calcMinMax(ILineDataSet set) {
        ((LineDataSet) set).calcMinMax();
    }

    /** The data set at index, or null. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** Number of entries over all data sets. */
    public float getEntryCount() {
        float count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
