package bitcode;

import com.google.zxing.common.BitArray;

/**
 * One piece of an encoded message, chained after the piece before it.
 */
public abstract class BitCode {
    public final BitCode parent;

    public BitCode(BitCode parent) {
        this.parent = parent;
    }

    public abstract void write(BitArray writer, byte[] text);
}
