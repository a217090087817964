// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite), whose native runtime cannot run on this
// JVM. It evaluates the model file the app ships (assets/malware_model.bin): little-endian float32 values, one weight per
// input feature in input order, then a bias; the score is the logistic function of the bias plus the weighted inputs.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class Interpreter {
    private final float[] weights;
    private final float bias;

    public Interpreter(ByteBuffer model, Options options) {
        ByteBuffer buffer = model.duplicate();
        buffer.rewind();
        FloatBuffer values = buffer.order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer();
        weights = new float[values.remaining() - 1];
        values.get(weights);
        bias = values.get();
    }

    /** input: a float[] with one value per feature; output: a float[1][1] that receives the score. */
    public void run(Object input, Object output) {
        float[] features = (float[]) input;
        if (features.length != weights.length) {
            throw new IllegalArgumentException("The model takes " + weights.length + " inputs, not " + features.length);
        }
        double sum = bias;
        for (int i = 0; i < weights.length; i++) {
            sum += weights[i] * features[i];
        }
        ((float[][]) output)[0][0] = (float) (1 / (1 + Math.exp(-sum)));
    }

    public static class Options {
    }
}
