/*
 * Stores a chunk's type code and header size narrowed to shorts, and its size passed through
 * Unsigned.ensureUInt.
 */
package app.binary;

import net.dongliu.apk.parser.utils.Unsigned;

public class RecordHeader {
    public final short typeCode;
    public final short headerSize;
    public final int chunkSize;

    public RecordHeader(int typeCode, long chunkSize, int headerSize) {
        this.typeCode = (short)typeCode;
        this.headerSize = (short)headerSize;
        this.chunkSize = Unsigned.ensureUInt(chunkSize);
    }

}
