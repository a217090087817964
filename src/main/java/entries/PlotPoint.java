package entries;

/**
 * One plotted point: its position x and its value.
 */
public class PlotPoint {
    public float x;
    public float value;
}
