package binary;

import tables.StringPool;

/**
 * A typed value read from a buffer, holding its raw data word. The subclass tells which reader
 * branch made it.
 */
public abstract class Value {
    public final int data;

    Value(int data) {
        this.data = data;
    }

    public static final class NullValue extends Value {
        public static final NullValue INSTANCE = new NullValue();

        private NullValue() {
            super(0);
        }
    }

    public static final class BooleanValue extends Value {
        public BooleanValue(int data) {
            super(data);
        }
    }

    public static final class ByteValue extends Value {
        public ByteValue(int data) {
            super(data);
        }
    }

    public static final class ShortValue extends Value {
        public ShortValue(int data) {
            super(data);
        }
    }

    public static final class IntegerValue extends Value {
        public IntegerValue(int data) {
            super(data);
        }
    }

    public static final class LongValue extends Value {
        public LongValue(int data) {
            super(data);
        }
    }

    public static final class FloatValue extends Value {
        public FloatValue(int data) {
            super(data);
        }
    }

    /**
     * A value of a type the reader does not list, kept with its type code.
     */
    public static final class OpaqueValue extends Value {
        public final short type;

        public OpaqueValue(int data, short type) {
            super(data);
            this.type = type;
        }
    }

    /**
     * A string given by its index into the string table.
     */
    public static final class StringRefValue extends Value {
        public final StringPool pool;

        public StringRefValue(int index, StringPool pool) {
            super(index);
            this.pool = pool;
        }
    }

    /**
     * A value with the size the reader gives its type.
     */
    public static final class SizedValue extends Value {
        public final int size;

        public SizedValue(int data, int size) {
            super(data);
            this.size = size;
        }
    }
}
