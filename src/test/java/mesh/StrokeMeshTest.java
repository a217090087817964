/*
 * Checks how the stroke meshes turn plot points into a flat float array of x,y vertex pairs. The
 * tests share one fixed point set built by the source helper. The first test runs buildVertices
 * twice on the same StrokeMesh, changing heightScale, swapSides and countScale in between, and
 * compares the whole vertices array each time. The second test checks the reversed layout that
 * MirroredStrokeMesh writes.
 */
package mesh;

import static org.junit.Assert.assertArrayEquals;

import datasets.ItemSource;
import entries.PlotPoint;
import org.junit.Test;

public class StrokeMeshTest {
    /**
     * Reads the arguments as x,value pairs. A NaN x leaves that slot null, so the source reports a
     * point count that includes a missing point.
     */
    private static ItemSource source(float... xAndValue) {
        PlotPoint[] points = new PlotPoint[xAndValue.length / 2];
        for (int i = 0; i < points.length; i++) {
            if (Float.isNaN(xAndValue[2 * i])) continue;
            points[i] = new PlotPoint();
            points[i].x = xAndValue[2 * i];
            points[i].value = xAndValue[2 * i + 1];
        }
        return new ItemSource() {
            @Override
            public int pointCount() {
                return points.length;
            }

            @Override
            public PlotPoint get(int index) {
                return points[index];
            }
        };
    }

    /**
     * Holds the points (1,3) and (2,-1), a missing third point and (4,2), so each mesh must skip a
     * null in the middle of the data.
     */
    private final ItemSource points = source(1, 3, 2, -1, Float.NaN, 0, 4, 2);

    @Test
    public void plainBarsScaleOneSideAndSkipMissingPoints() {
        StrokeMesh mesh = new StrokeMesh(16, false);
        mesh.heightScale = 2;
        mesh.buildVertices(points);
        // With heightScale 2, the value 3 appears as 6 beside x 0.5 and 1.5. The missing point
        // adds no vertices, so the last four of the sixteen floats stay zero.
        assertArrayEquals(new float[] {.5f, 6, 1.5f, 0, 1.5f, 0, 2.5f, -2, 3.5f, 4, 4.5f, 0, 0, 0, 0, 0},
                mesh.vertices, 0f);

        mesh.swapSides = true;
        mesh.countScale = 0.4f;
        mesh.buildVertices(points);
        assertArrayEquals(new float[] {.5f, 0, 1.5f, 6, 1.5f, -1, 2.5f, 0, 3.5f, 4, 4.5f, 0, 0, 0, 0, 0},
                mesh.vertices, 0f);
    }

    @Test
    public void mirroredBarsWriteTheReverseOrder() {
        MirroredStrokeMesh mesh = new MirroredStrokeMesh(12, 0, false);
        mesh.buildVertices(points);
        assertArrayEquals(new float[] {0, 1.5f, 3, .5f, -1, 2.5f, 0, 1.5f, 0, 4.5f, 2, 3.5f}, mesh.vertices, 0f);
    }
}
