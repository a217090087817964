package app.binary;

/** Header of type 1 with additional count, offset and length fields. */
public final class ExtendedRecordHeader extends RecordHeader {
    public int count;
    public long offset;
    public long length;

    /**
     * Type is fixed at 1. Here flag comes first, while in super it comes last.
     */
    public ExtendedRecordHeader(int flag, long size) {
        super(1,size,flag);
    }
}
