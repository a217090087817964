// Stand-in for MPAndroidChart's LineDataSet (not served here), with the members the app's code uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the style the chart draws it in. */
public class LineDataSet implements ILineDataSet {
    public final String mLabel;
    /** Line colours; the first one is used. */
    public List<Integer> mColors = new ArrayList<>();
    /** Draw each entry's value. */
    public boolean mDrawValues = true;
    /** The entries, in x order. */
    public List<Entry> mEntries;
    /** Highlight colour. */
    public int mHighLightColor = Color.rgb(255, 187, 115);
    /** Draw the horizontal highlight line. */
    public boolean mDrawHorizontalHighlightIndicator = true;
    /** Fill colour and its alpha (0-255), used when mDrawFilled is set. */
    public int mFillColor = Color.rgb(140, 234, 255);
    public int mFillAlpha = 85;
    /** Fill the area under the line. */
    public boolean mDrawFilled = false;
    /** Line mode: 1 straight, 2 stepped, 3 and 4 smoothed curves. */
    public int mMode = 1;
    /** Where the fill ends; null fills down to the chart's lowest value. */
    public IFillFormatter mFillFormatter;
    /** Draw a circle on each entry. */
    public boolean mDrawCircles = true;
    public float mCircleRadius = 4f;
    public int mCircleColor = Color.rgb(140, 234, 255);
    public float mLineWidth = 1f;
    public float mCubicIntensity = 0.2f;
    public float mYMin = Float.MAX_VALUE;
    public float mYMax = -Float.MAX_VALUE;
    public float mXMin = Float.MAX_VALUE;
    public float mXMax = -Float.MAX_VALUE;

    public LineDataSet(List<Entry> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<>() : entries;
        this.mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /** One colour for the whole line. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    /** Adds an entry and widens the bounds. */
    public void addEntry(Entry entry) {
        mEntries.add(entry);
        include(entry);
    }

    @Override
    public float getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    /** Recomputes the bounds from the entries. */
    public void calcMinMax() {
        mYMin = mXMin = Float.MAX_VALUE;
        mYMax = mXMax = -Float.MAX_VALUE;
        for (Entry entry : mEntries) {
            include(entry);
        }
    }

    private void include(Entry entry) {
        mYMin = Math.min(mYMin, entry.getY());
        mYMax = Math.max(mYMax, entry.getY());
        mXMin = Math.min(mXMin, entry.getX());
        mXMax = Math.max(mXMax, entry.getX());
    }
}
