/*
 * Feeds hand-built little-endian buffers to BufferReader and checks what it reads. A string table
 * starts at byte 28 with one int offset per string, then the string data at stringsStart. The
 * tests check the strings read and that the buffer ends up at the chunk's end. value writes one
 * 8-byte value record, and the last test checks which Value kind each type code yields.
 */
package app.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.binary.ExtendedRecordHeader;
import binary.Value;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;
import tables.StringPool;

public class BufferReaderTest {
    private static ExtendedRecordHeader header(int count, long flags, long stringsStart, long chunkSize) {
        ExtendedRecordHeader header = new ExtendedRecordHeader(28, chunkSize);
        header.count = count;
        header.flags = flags;
        header.stringsStart = stringsStart;
        return header;
    }

    @Test
    public void utf8TableReadsLongAndSharedStringsThenSkipsToTheChunkEnd() {
        ByteBuffer b = ByteBuffer.allocate(400).order(ByteOrder.LITTLE_ENDIAN);
        b.position(28);
        // Offsets of the three strings, relative to the string data: 0, 6 and 0 again, so the
        // first and third entries share the same bytes.
        b.putInt(0).putInt(6).putInt(0);
        b.put(new byte[] {3, 3, 'a', 'b', 'c', 0});
        // 300 as a two-byte length: 0x81 0x2C
        b.put(new byte[] {(byte) 0x81, 0x2C, (byte) 0x81, 0x2C});
        char[] x = new char[300];
        Arrays.fill(x, 'x');
        // The UTF-8 entries are lengths, bytes, then a 0 terminator: 3,3,"abc",0 takes 6 bytes.
        // The long entry takes 4 bytes of lengths plus 301 bytes, so the data ends at 40 + 6 + 4 +
        // 301 = 351.
        b.put(new String(x).getBytes()).put((byte) 0);
        b.position(28);

        // Flags 0x100 make this table read as UTF-8, while the UTF-16 test passes 0. Count 3
        // matches the three offsets, and string data starts at byte 40.
        StringPool pool = BufferReader.readStringTable(b, header(3, 0x100, 40, 351));
        assertArrayEquals(new String[] {"abc", new String(x), "abc"}, (String[]) pool.entries);
        // The buffer has 400 bytes, so ending at 351 shows the reader stopped at the chunk size
        // rather than at the limit.
        assertEquals(351, b.position());
    }

    @Test
    public void utf16TableReadsCharacters() {
        ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        b.position(28);
        // One offset 0, then a character count of 2, two UTF-16 characters and a 0 terminator: 32
        // + 2 + 4 + 2 = 40, the chunk size.
        b.putInt(0).putShort((short) 2).putChar('h').putChar('i').putShort((short) 0);
        b.position(28);

        StringPool pool = BufferReader.readStringTable(b, header(1, 0, 32, 40));
        assertArrayEquals(new String[] {"hi"}, (String[]) pool.entries);
        assertEquals(40, b.position());
    }

    private static Value value(int type, int data, StringPool pool) {
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        // Record layout: size 8, a zero byte, the type byte and the int data; flip rewinds so the
        // reader starts at byte 0.
        b.putShort((short) 8).put((byte) 0).put((byte) type).putInt(data).flip();
        return BufferReader.readValue(b, pool);
    }

    @Test
    public void valueTypeSelectsItsKind() {
        StringPool pool = new StringPool(2);
        Value.StringRefValue string = (Value.StringRefValue) value(3, 1, pool);
        assertEquals(1, string.data);
        assertSame(pool, string.pool);
        // A string reference with data -1 gives null instead of a StringRefValue.
        assertNull(value(3, -1, pool));
        assertSame(Value.NullValue.INSTANCE, value(0, 5, pool));
        // The same data gives sizes 6 and 8 for these two type codes, so the size depends on the
        // type.
        assertEquals(6, ((Value.SizedValue) value(31, 0xFF00, pool)).size);
        assertEquals(8, ((Value.SizedValue) value(28, 0xFF00, pool)).size);
        Value.OpaqueValue unknown = (Value.OpaqueValue) value(200, 7, pool);
        assertEquals(200, unknown.type);
        assertEquals(7, unknown.data);
    }
}
