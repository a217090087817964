package offsets;

/**
 * Where the string with this index starts in the buffer.
 */
public final class StringOffset {
    public final int index;
    public final long offset;

    public StringOffset(int index, long offset) {
        this.index = index;
        this.offset = offset;
    }
}
