package zc;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * The empty context. It holds no elements, and every operation leaves the other side unchanged.
 */
public final class g_2 implements f, Serializable {
    private static final long serialVersionUID = 0L;
    public static final g_2 d = new g_2();

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super f.b_2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // There are no elements, so the operation never runs.
        return initial;
    }

    @Override
    public final <E extends f.b_2> E get(f.c_2<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final f minusKey(f.c_2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final f plus(f context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Deserialization returns the single instance, which keeps identity checks such as "== g_2.d"
     * working.
     */
    private final Object readResolve() {
        return d;
    }
}
