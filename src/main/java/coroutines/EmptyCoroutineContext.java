/*
 * Singleton context with no elements that acts as the identity for combining contexts. fold
 * returns the initial value, get returns null, minusKey returns this, and plus returns the other
 * context. It is serializable and resolves back to INSTANCE when read.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    /**
     * A fixed serial version keeps streams written earlier readable.
     */
    private static final long serialVersionUID = 0L;
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // There are no elements, so the operation is never invoked.
        return initial;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        // Every instance hashes alike, which fits equals staying on identity with a single
        // instance.
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Deserialization returns the single instance, which keeps identity checks such as
     * "== EmptyCoroutineContext.INSTANCE" working.
     */
    private final Object readResolve() {
        return INSTANCE;
    }
}
