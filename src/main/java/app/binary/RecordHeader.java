package app.binary;

import net.dongliu.apk.parser.utils.Unsigned;

public class RecordHeader {
    public final short typeCode;
    public final short flags;
    public final int checksum;

    /**
     * Both shorts keep only the low 16 bits, so 0x12345 becomes 0x2345.
     */
    public RecordHeader(int typeCode, long extraValue, int flags) {
        this.typeCode = (short)typeCode;
        this.flags = (short)flags;
        this.checksum = Unsigned.ensureUInt(extraValue);
    }

}
