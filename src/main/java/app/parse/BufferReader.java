/*
 * Decodes binary resource structures from a ByteBuffer, advancing its position as it goes.
 * readValue turns one typed value record into a Value variant. readStringTable expects the
 * position to be just past a string-pool chunk header. It reads the offset table and the strings
 * into a StringPool, then leaves the buffer at the chunk's end.
 */
package app.parse;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import app.binary.ExtendedRecordHeader;
import binary.Value;

import net.dongliu.apk.parser.utils.Buffers;

import offsets.StringOffset;

import tables.StringPool;

public final class BufferReader {
    public static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Always consumes four header bytes: a skipped short, a skipped byte and the type byte. Every
     * type except 0 also reads a 4-byte data word. Returns null only for type 3 with a negative
     * index.
     */
    @Nullable
    public static Value readValue(ByteBuffer input, StringPool stringTable) {
        input.getShort();
        input.get();

        // Masking with 255 reads the type as unsigned, 0 to 255, so a type byte of 0x1C gives 28
        // rather than a negative number.
        short dataType = (short) (input.get() & 255);

        switch (dataType) {
            case 0:
                return Value.NullValue.INSTANCE;
            case 1:
                return new Value.BooleanValue(input.getInt());
            // Types 2 and 4, and any type not listed, keep the raw word and its type in an
            // OpaqueValue.
            case 2:
            case 4:
            default:
                return new Value.OpaqueValue(input.getInt(), dataType);
            case 3:
                int index = input.getInt();
                // A negative index yields null instead of a string reference.
                if (index >= 0) {
                    return new Value.StringRefValue(index, stringTable);
                }
                return null;
            case 5:
                return new Value.ByteValue(input.getInt());
            case 6:
                return new Value.ShortValue(input.getInt());
            case 16:
                return new Value.IntegerValue(input.getInt());
            case 17:
                return new Value.LongValue(input.getInt());
            case 18:
                return new Value.FloatValue(input.getInt());
            // Each pair of types shares one SizedValue width.
            case 28:
            case 30:
                return new Value.SizedValue(input.getInt(), 8);
            case 29:
            case 31:
                return new Value.SizedValue(input.getInt(), 6);
        }
    }

    /**
     * The offsets are relative to stringsStart, which is measured from the chunk start. Since
     * startPosition is taken after the header, headerSize is subtracted to find that start. Each
     * StringPool slot is filled by entry index, so the table has exactly header.count entries.
     */
    public static StringPool readStringTable(ByteBuffer b, ExtendedRecordHeader header) {
        int nameLength;
        long startPosition = b.position();
        int[] relativeOffsets = new int[header.count];
        for (int i = 0; i < header.count; i++) {
            relativeOffsets[i] = (int) Buffers.readUInt(b);
        }
        // Flag bit 0x100 selects UTF-8; otherwise strings are read as 16-bit chars via getChar, in
        // the buffer's byte order.
        boolean isUtf8 = (header.flags & 0x100L) != 0;
        // For example, start 100, stringsStart 28 and headerSize 8 give strings starting at 120.
        long stringsStart = (header.stringsStart + startPosition) - header.headerSize;
        Buffers.position(b, stringsStart);
        StringOffset[] entries = new StringOffset[header.count];
        int entryIndex = 0;
        while (entryIndex < header.count) {
            // Masking with 4294967295L undoes the sign the int cast added. For example, offset
            // 0x80000000, read back as a negative int, becomes 2147483648 again before
            // stringsStart is added.
            entries[entryIndex] = new StringOffset(entryIndex, (relativeOffsets[entryIndex] & 4294967295L) + stringsStart);
            entryIndex++;
        }
        StringPool stringTable = new StringPool(header.count);
        String current = null;
        // Starts at -1 so that the first entry is read from the buffer.
        long lastOffset = -1;
        // Only back-to-back equal offsets are reused. Entries go in index order, so the same
        // offset appearing at non-adjacent indexes is read again each time.
        for (int position = 0; position < header.count; position++) {
            StringOffset entry = entries[position];
            // Entries sharing the previous offset reuse the string already read.
            if (entry.offset != lastOffset) {
                lastOffset = entry.offset;
                Buffers.position(b, lastOffset);
                if (isUtf8) {
                    // Length prefixes take one or two bytes, flagged by the high bit.
                    int flag = (short) (b.get() & 255);
                    if ((flag & 0x80) != 0) {
                        b.get();
                    }
                    nameLength = (short) (b.get() & 255);
                    if ((nameLength & 128) != 0) {
                        // For example, prefix bytes 0x81 0x02 give ((0x81 & 127) << 8) + 2 = 258
                        // bytes.
                        nameLength = ((nameLength & 127) << 8) + (short) (b.get() & 255);
                    }
                    byte[] data = new byte[nameLength];
                    b.get(data);
                    current = new String(data, utf8);
                    // Consumes the one byte that follows the string data.
                    b.get();
                } else {
                    // Length prefix takes one or two shorts, flagged by the high bit.
                    nameLength = b.getShort() & 65535;
                    if ((0x8000 & nameLength) != 0) {
                        // For example, shorts 0x8001 then 0x0002 give (1 << 16) + 2 = 65538 chars.
                        nameLength = ((nameLength & 32767) << 16) + (b.getShort() & 65535);
                    }
                    StringBuilder builder = new StringBuilder(nameLength);
                    for (int charIndex = 0; charIndex < nameLength; charIndex++) {
                        builder.append(b.getChar());
                    }
                    current = builder.toString();
                    // Consumes the one short that follows the chars.
                    b.getShort();
                }
            }
            ((String[]) stringTable.entries)[entry.index] = current;
        }
        // Positions the buffer at startPosition + chunkSize - headerSize, wherever the last string
        // ended. With count 0, this is the only move.
        Buffers.position(b, startPosition + (header.chunkSize - header.headerSize));
        return stringTable;
    }
}
