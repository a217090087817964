// Stand-in for MPAndroidChart's LineDataSet (not served here), under the names the app's code uses.
package k5;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.ArrayList;
import java.util.List;

import o5.d_2;

/** A labelled list of entries with the style the chart draws it in. */
public class j_2 implements d_2 {
    public final String label;
    /** Line colours; the first one is used. */
    public List<Integer> b = new ArrayList<>();
    /** Draw each entry's value. */
    public boolean j = true;
    /** The entries, in x order. */
    public List<h_2> o;
    /** Highlight colour. */
    public int t = Color.rgb(255, 187, 115);
    /** Draw the horizontal highlight line. */
    public boolean v = true;
    /** Fill colour and its alpha (0-255), used when A is set. */
    public int x = Color.rgb(140, 234, 255);
    public int y = 85;
    /** Fill the area under the line. */
    public boolean A = false;
    /** Line mode: 1 straight, 2 stepped, 3 and 4 smoothed curves. */
    public int B = 1;
    /** Where the fill ends; null fills down to the chart's lowest value. */
    public IFillFormatter H;
    /** Draw a circle on each entry. */
    public boolean I = true;
    public float circleRadius = 4f;
    public int circleColor = Color.rgb(140, 234, 255);
    public float lineWidth = 1f;
    public float cubicIntensity = 0.2f;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    public j_2(List<h_2> entries, String label) {
        this.o = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        b.add(Color.rgb(140, 234, 255));
        o0();
    }

    /** Circle radius in dp. */
    public void u0(float radius) {
        circleRadius = radius;
    }

    /** Line width in dp. */
    public void s0(float width) {
        lineWidth = width;
    }

    /** One colour for the whole line. */
    public void n0(int color) {
        b.clear();
        b.add(color);
    }

    public void t0(int color) {
        circleColor = color;
    }

    public void v0(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    /** Adds an entry and widens the bounds. */
    public void q(h_2 entry) {
        o.add(entry);
        include(entry);
    }

    @Override
    public float c0() {
        return o.size();
    }

    public h_2 D(int index) {
        return o.get(index);
    }

    /** Recomputes the bounds from the entries. */
    public void o0() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (h_2 entry : o) {
            include(entry);
        }
    }

    private void include(h_2 entry) {
        yMin = Math.min(yMin, entry.getY());
        yMax = Math.max(yMax, entry.getY());
        xMin = Math.min(xMin, entry.getX());
        xMax = Math.max(xMax, entry.getX());
    }
}
