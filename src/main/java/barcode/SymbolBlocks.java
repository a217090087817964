package barcode;

import common.Block;

/**
 * Container for the blocks of a symbol, with the conversion of the blocks into a scaled matrix.
 */
public final class SymbolBlocks {
    public final Block[] blocks;
    /**
     * Width of a row in modules.
     */
    public final int moduleWidth;
    /**
     * Number of blocks.
     */
    public final int count;
    /**
     * A basic index that is used to reference the current block.
     */
    public int current;


    public SymbolBlocks(int count, int width) {
        blocks = new Block[count];
        for (int i = 0, len = blocks.length; i < len; i++) {
            blocks[i] = new Block((width + 4) * 17 + 1, 2);
        }
        moduleWidth = width * 17;
        this.count = count;
        current = -1;
    }

    public byte[][] scaledMatrix(int xs, int ys) {
        int count = this.count;
        int mWidth = this.moduleWidth * xs;
        byte[][] matrix = new byte[count * ys][mWidth];
        int matrixHeight = count * ys;
        final int repeatY = ys;
        final int repeatX = xs;
        for (int r = 0; r < matrixHeight; r++) {
            /* get the block row for this matrix row */

            Block symbolBlock = blocks[r / repeatY];
            byte[] row = (byte[]) symbolBlock.data;
            /* copy each pixel n number of times */
            int rowLength = row.length * repeatX;
            byte[] newRow = new byte[rowLength];

            for (int x = 0; x < rowLength; x++) {
                newRow[x] = row[x / repeatX];
            }

            /* rows are stored bottom up */
            matrix[matrixHeight - r - 1] = newRow;
        }
        return matrix;
    }

    public Block currentBlock() {
        return blocks[current];
    }
}
