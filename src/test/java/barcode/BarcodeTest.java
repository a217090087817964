/*
 * Exercises the symbol encoder's pieces: text, byte and numeric compaction into codewords gathered
 * in a StringBuilder, blocks of module rows scaled into a matrix, UPC-E expansion to UPC-A, and
 * writing a value's low bits into a BitArray.
 */
package barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import bitcode.BitRange;
import codes.CodeFormatter;
import com.google.zxing.common.BitArray;
import org.junit.Test;

public class BarcodeTest {
    /**
     * Each char of the builder holds one codeword, so the chars are the codeword values.
     */
    private static int[] codewords(StringBuilder sb) {
        return sb.chars().toArray();
    }

    @Test
    public void textCompactionLatchesAndShiftsBetweenSubmodes() {
        StringBuilder sb = new StringBuilder();
        // A, latch lower, b, space, latch mixed, 1
        assertEquals(2, TextEncoder.encodeText("Ab 1", 0, 4, sb, 0));
        // Six tokens pack two to a codeword, giving three; the return value 2 is the submode left
        // in force after the latch to mixed.
        assertArrayEquals(new int[] {27, 56, 841}, codewords(sb));

        sb.setLength(0);
        // A, shift punctuation, '?', then the odd token is padded with 29
        assertEquals(0, TextEncoder.encodeText("A?", 0, 2, sb, 0));
        // Three tokens plus the padding make two codewords, and since a shift leaves the submode
        // unchanged, 0 is returned.
        assertArrayEquals(new int[] {29, 779}, codewords(sb));
    }

    @Test
    public void byteAndNumericCompaction() {
        StringBuilder sb = new StringBuilder();
        // The first six bytes, read as one base-256 number, become five base-900 codewords: 1·900⁴
        // + 620·900³ + 89·900² + 74·900 + 846; the leftover byte 200 is copied after the leading
        // 901.
        TextEncoder.encodeBytes(new byte[] {1, 2, 3, 4, 5, 6, (byte) 200}, 7, 1, sb);
        assertArrayEquals(new int[] {901, 1, 620, 89, 74, 846, 200}, codewords(sb));

        sb.setLength(0);
        // A single byte with last argument 0 is written behind 913; six bytes, a whole group, are
        // written behind 924 as five codewords.
        TextEncoder.encodeBytes(new byte[] {(byte) 255}, 1, 0, sb);
        TextEncoder.encodeBytes(new byte[6], 6, 1, sb);
        assertArrayEquals(new int[] {913, 255, 924, 0, 0, 0, 0, 0}, codewords(sb));

        sb.setLength(0);
        // The three digits from index 1 get a leading 1: 1123 = 1·900 + 223.
        TextEncoder.encodeNumeric(1, 3, "x123", sb);
        assertArrayEquals(new int[] {1, 223}, codewords(sb));
    }

    @Test
    public void blocksScaleIntoABottomUpMatrix() {
        // Two blocks whose rows are 86 wide, as the write at index 85 and the 172 scaled columns
        // show.
        SymbolBlocks symbol = new SymbolBlocks(2, 1);
        ((byte[]) symbol.blocks[0].data)[0] = 1;
        ((byte[]) symbol.blocks[1].data)[85] = 1;
        symbol.current = 1;
        assertSame(symbol.blocks[1], symbol.currentBlock());

        // Scaling by 2 across and 3 down gives 2 × 3 = 6 rows and 86 × 2 = 172 columns; rows go
        // bottom up, so block 0's first byte fills rows 3–5, columns 0–1.
        byte[][] matrix = symbol.scaledMatrix(2, 3);
        assertEquals(6, matrix.length);
        assertEquals(172, matrix[0].length);
        for (int r = 3; r < 6; r++) {
            assertArrayEquals(new byte[] {1, 1, 0}, new byte[] {matrix[r][0], matrix[r][1], matrix[r][2]});
        }
        assertEquals(1, matrix[0][171]);
        assertEquals(0, matrix[3][171]);
    }

    @Test
    public void upcEExpandsToUpcA() {
        // The last data digit picks the layout: 0 gives 12+0+0000+345, 3 gives 123+00000+45, 4
        // gives 1234+00000+5 and 5 gives 12345+0000+5; an eight-digit input keeps its check digit
        // at the end.
        assertEquals("01200000345", CodeFormatter.formatCode("0123450"));
        assertEquals("012300000451", CodeFormatter.formatCode("01234531"));
        assertEquals("012340000051", CodeFormatter.formatCode("01234541"));
        assertEquals("012345000058", CodeFormatter.formatCode("01234558"));
    }

    @Test
    public void bitRangeWritesItsLowBits() {
        BitArray bits = new BitArray();
        // Only the low five bits of 0b100101, 00101, are written, high bit first;
        // BitArray.toString starts each group of eight with a space.
        BitRange range = new BitRange(null, 0b100101, 5);
        range.write(bits, null);
        assertEquals(" ..X.X", bits.toString());
        assertEquals("<00101>", range.toString());
    }
}
