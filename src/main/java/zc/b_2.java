package zc;

import fd.l_2;

import gd.Intrinsics;

public abstract class b_2<B extends f.b_2, E extends B> implements f.c_2<E> {
    public final l_2<f.b_2, E> d;
    public final f.c_2<?> e;

    public b_2(f.c_2<B> baseKey, l_2<? super f.b_2, ? extends E> safeCast) {
        Intrinsics.e(baseKey, "baseKey");
        Intrinsics.e(safeCast, "safeCast");
        this.d = (l_2<f.b_2, E>) (l_2) safeCast;
        // The stored base is flattened. When baseKey is itself a b_2, its base is kept, so every
        // key points at the root.
        this.e = baseKey instanceof b_2 ? ((b_2) baseKey).e : baseKey;
    }
}
