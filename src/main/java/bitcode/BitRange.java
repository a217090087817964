/*
 * Holds a fixed bit pattern and its bit count, appends them to a BitArray and prints them as a
 * zero-padded binary string.
 */
package bitcode;

import com.google.zxing.common.BitArray;

public final class BitRange extends BitCode {

  public final short bits;
  public final short length;

  public BitRange(BitCode parent, int bits, int length) {
    super(parent);
    this.bits = (short) bits;
    this.length = (short) length;
  }

  @Override
  public final void write(BitArray writer, byte[] text) {
    writer.appendBits(bits, length);
  }

  @Override
  public final String toString() {
    // Setting the bit at position length keeps leading zeros, and substring(1) drops that bit
    // again: bits 5 and length 4 give 10101, then <0101>.
    return '<'
        + Integer.toBinaryString(
            (1 << length) | (bits & ((1 << length) - 1)) | (1 << length)).substring(1)
        + '>';
  }
}
