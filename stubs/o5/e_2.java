// Stand-in for MPAndroidChart's IDataSet (not served here), under the name the app's code uses.
package o5;

public interface e_2 {
    /** Number of entries, as a float because callers use it as the next x value. */
    float c0();
}
