// Stand-in for MPAndroidChart's LineData (not served here), under the names the app's code uses.
package k5;

import java.util.ArrayList;
import java.util.List;

import o5.d_2;

/** The data sets a LineChart draws. */
public class i_2 {
    public final List<d_2> i = new ArrayList<>();

    public i_2(d_2 dataSet) {
        if (dataSet != null) {
            i.add(dataSet);
        }
    }

    /** Adds an entry to the first data set. */
    public void a(h_2 entry) {
        if (!i.isEmpty()) {
            ((j_2) i.get(0)).q(entry);
        }
    }

    /** Recomputes every data set's bounds after their entries changed. */
    public void b() {
        for (d_2 set : i) {
            c(set);
        }
    }

    /** Recomputes one data set's bounds. */
    public void c(d_2 set) {
        ((j_2) set).o0();
    }

    /** The data set at index, or null. */
    public d_2 d(int index) {
        return index >= 0 && index < i.size() ? i.get(index) : null;
    }

    /** Number of entries over all data sets. */
    public float f() {
        float count = 0;
        for (d_2 set : i) {
            count += set.c0();
        }
        return count;
    }
}
