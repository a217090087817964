package zc;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single element that acts as its own one-element context.
 */
public abstract class a_2 implements f.b_2 {
    private final f.c_2<?> key;

    public a_2(f.c_2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super f.b_2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The operation runs exactly once, with this element.
        return operation.invoke(initial, this);
    }

    @Override
    public f plus(f context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return f.a_2.a(this, context);
    }

    @Override
    public <E extends f.b_2> E get(f.c_2<E> key) {
        return (E) f.b_2.a_2.a(this, key);
    }

    @Override
    public f.c_2<?> getKey() {
        return this.key;
    }

    @Override
    public f minusKey(f.c_2<?> key) {
        return f.b_2.a_2.b(this, key);
    }
}
