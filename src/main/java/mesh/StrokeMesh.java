/*
 * Fills a flat float array with four floats per data point: an x and a height for a left and a
 * right corner, half a line width either side of the point. buildVertices writes from slot 0 and
 * resets vertexIndex to 0 afterwards, so the array needs four slots for each non-null point
 * visited.
 */
package mesh;

import entries.PlotPoint;
import datasets.ItemSource;

public class StrokeMesh {
    public float lineWidth;
    public int vertexIndex;
    public final float[] vertices;
    public float heightScale = 1.0F;
    public float countScale = 1.0F;
    public boolean swapSides;

    public StrokeMesh(int vertexCount, boolean headless) {
        this.vertices = new float[vertexCount];
        this.vertexIndex = 0;
        this.swapSides = false;
        this.lineWidth = 1.0F;
    }


    public void buildVertices(ItemSource source) {
        float scaledCount = countScale * source.pointCount();
        float halfLineWidth = lineWidth / 2;

        // The bound is a float product: countScale 0.5 with 5 points gives 2.5, so indices 0 to 2
        // are visited. Null points write nothing, so later points move up in the array.
        for (int i = 0; i < scaledCount; i++) {
            PlotPoint point = source.get(i);
            if (point == null) {
                continue;
            }

            float rawHeight = point.value;
            float xCenter = point.x;
            float left = xCenter - halfLineWidth;
            float right = xCenter + halfLineWidth;

            float positiveHeight;
            float negativeHeight;

            if (swapSides) {
                positiveHeight = rawHeight >= 0 ? rawHeight : 0;
                negativeHeight = rawHeight <= 0 ? rawHeight : 0;
            } else {
                positiveHeight = rawHeight >= 0 ? rawHeight : 0;
                negativeHeight = rawHeight <= 0 ? rawHeight : 0;
                // Swap values for this case
                float temp = positiveHeight;
                positiveHeight = negativeHeight;
                negativeHeight = temp;
            }

            // With swapSides false, both signs get scaled: 3 gives negativeHeight 3 * heightScale,
            // and -2 gives positiveHeight -2 * heightScale. With swapSides true, a raw -2 keeps
            // negativeHeight at -2, because this else branch scales the zero positiveHeight.
            if (negativeHeight > 0) {
                negativeHeight *= heightScale;
            } else {
                positiveHeight *= heightScale;
            }

            vertices[vertexIndex++] = left;      // vertex 1
            vertices[vertexIndex++] = negativeHeight;
            vertices[vertexIndex++] = right;     // vertex 2
            vertices[vertexIndex++] = positiveHeight;
        }

        vertexIndex = 0;
    }
}
