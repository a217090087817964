package zc;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A set of elements, each looked up by its key.
 */
public interface f {

    f plus(f context);

    <R> R fold(R initial, Function2<? super R, ? super b_2, ? extends R> operation);

    <E extends b_2> E get(c_2<E> key);

    f minusKey(c_2<?> key);

    interface b_2 extends f {
        @Override
        <E extends f.b_2> E get(f.c_2<E> key);

        f.c_2<?> getKey();

        final class a_2 {
            public static <E extends f.b_2> E a(f.b_2 element, f.c_2<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Returns the element only when its own key equals the requested one, and null
                // otherwise.
                if (!Intrinsics.areEqual(element.getKey(), key)) {
                    return null;
                }
                return (E) element;
            }

            public static f b(f.b_2 element, f.c_2<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing an element's own key leaves the empty context.
                return Intrinsics.areEqual(element.getKey(), key) ? g_2.d : element;
            }
        }
    }

    interface c_2<E extends b_2> {
    }

    final class a_2 {
        public static f a(f context, f other) {
            Intrinsics.checkNotNullParameter(other, "context");
            // Adding the empty context returns the receiver unchanged and skips the fold.
            if (other == g_2.d) {
                return context;
            }
            // Each element of other is folded in, so it replaces any element under the same key.
            return other.fold(context, f$a_2$a.d);
        }
    }
}
