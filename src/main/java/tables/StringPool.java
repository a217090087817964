package tables;

/**
 * The strings of a string table, by index; entries is a String[] of the given count.
 */
public final class StringPool {
    public final Object entries;

    public StringPool(int count) {
        this.entries = new String[count];
    }
}
