package app.binary;

/** String pool header: a type-1 chunk header with the string count, flags and strings start. */
public final class ExtendedRecordHeader extends RecordHeader {
    public int count;
    public long flags;
    public long stringsStart;

    /**
     * Type is fixed at 1. Here headerSize comes first, while in super it comes last.
     */
    public ExtendedRecordHeader(int headerSize, long chunkSize) {
        super(1,chunkSize,headerSize);
    }
}
