package zc;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class b_2<B extends f.b_2, E extends B> implements f.c_2<E> {
    public final Function1<f.b_2, E> d;
    public final f.c_2<?> e;

    public b_2(f.c_2<B> baseKey, Function1<? super f.b_2, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.d = (Function1<f.b_2, E>) (Function1) safeCast;
        // The stored base is flattened. When baseKey is itself a b_2, its base is kept, so every
        // key points at the root.
        this.e = baseKey instanceof b_2 ? ((b_2) baseKey).e : baseKey;
    }
}
