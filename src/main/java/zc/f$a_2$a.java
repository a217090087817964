package zc;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class f$a_2$a extends Lambda implements Function2 {
    public static final f$a_2$a d = new f$a_2$a();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f acc = (f) obj;
        f.b_2 element = (f.b_2) obj2;
        f result2 = element;

        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(result2, "element");

        // Any element under the same key is dropped first, so the new element replaces it.
        f remaining = acc.minusKey(element.getKey());
        if (remaining == g_2.d) {
            return result2;
        }

        int c = e_2.c;
        // When an e_2 element is present, it is taken out and placed as the outer part of the
        // result. This keeps it outermost however elements are added.
        e_2 interceptor = (e_2) remaining.get(e_2.a_2.d);
        if (interceptor == null) {
            return new c_2(element, remaining);
        }

        f withoutInterceptor = remaining.minusKey(e_2.a_2.d);
        if (withoutInterceptor == g_2.d) {
            return new c_2(interceptor, result2);
        }
        return new c_2(interceptor, new c_2(element, withoutInterceptor));
    }

    public f$a_2$a() {
        super(2);
    }
}
