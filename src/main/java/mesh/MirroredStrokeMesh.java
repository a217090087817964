/*
 * Same vertex build as StrokeMesh, including the point loop, the sign split and the one-sided
 * scaling. Each point's four floats are written height first and right corner first: positive
 * height, right x, negative height, left x.
 */
package mesh;

import entries.PlotPoint;
import datasets.ItemSource;

public final class MirroredStrokeMesh extends StrokeMesh {

    @Override
    public final void buildVertices(ItemSource source) {
        float scaledCount = countScale * source.pointCount();
        float halfLineWidth = lineWidth / 2;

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

            if (negativeHeight > 0) {
                negativeHeight *= heightScale;
            } else {
                positiveHeight *= heightScale;
            }

            // Example with swapSides false, raw value 3, heightScale 2, x 10 and lineWidth 1:
            // positiveHeight is 0 and negativeHeight is 6, so the four slots get 0, 10.5, 6, 9.5.
            vertices[vertexIndex++] = positiveHeight;  // vertex 1, swapped order
            vertices[vertexIndex++] = right;
            vertices[vertexIndex++] = negativeHeight;  // vertex 2, swapped order
            vertices[vertexIndex++] = left;
        }

        vertexIndex = 0;
    }

    /**
     * The superclass sets lineWidth to 1 and swapSides to false, so the swapping branch runs until
     * a caller sets swapSides.
     */
    public MirroredStrokeMesh(int vertexCount, int priority, boolean headless) {
        super(vertexCount, headless);
    }

}
