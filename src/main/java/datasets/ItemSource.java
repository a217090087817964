package datasets;

import entries.PlotPoint;

/**
 * The points of one data set, read by index.
 */
public interface ItemSource {
    int pointCount();

    PlotPoint get(int index);
}
