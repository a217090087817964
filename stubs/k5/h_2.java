// Stand-in for MPAndroidChart's Entry (not served here), under the name the app's code uses.
package k5;

/** One point of a line: x and y. */
public class h_2 {
    private final float x;
    private final float y;

    public h_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
