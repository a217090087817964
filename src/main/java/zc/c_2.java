package zc;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A context of two or more elements: element is the outermost one, left holds the rest.
 */
public final class c_2 implements f {
    public final f.b_2 element;
    public final f left;

    public c_2(f.b_2 element, f left) {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(left, "left");
        this.element = element;
        this.left = left;
    }

    @Override
    public f plus(f context) {
        return f.a_2.a(this, context);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super f.b_2, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The inner elements are folded first, so element is the last one the operation sees.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public <E extends f.b_2> E get(f.c_2<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        E found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public f minusKey(f.c_2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (element.get(key) != null) {
            return left;
        }
        f newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == g_2.d ? element : new zc.c_2(element, newLeft);
    }
}
