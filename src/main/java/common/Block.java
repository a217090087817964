package common;

/**
 * One row of a symbol: data holds a byte for each module of the row.
 */
public final class Block {
    public final Object data;
    public final int kind;

    public Block(int size, int kind) {
        this.data = new byte[size];
        this.kind = kind;
    }
}
