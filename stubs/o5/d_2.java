// Stand-in for MPAndroidChart's ILineDataSet (not served here), under the name the app's code uses.
package o5;

public interface d_2 extends e_2 {
}
