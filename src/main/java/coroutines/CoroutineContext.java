/*
 * Describes a coroutine context as a set of elements looked up by Key, with fold to walk them,
 * plus to combine and minusKey to remove. Each Element is itself a one-entry context. DefaultImpls
 * hold the shared bodies: an element answers only for its own key. plus returns the receiver when
 * given the empty context, and otherwise folds the other context's elements onto it through
 * PlusOperation.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext context);

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    interface Element extends CoroutineContext {
        @Override
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        final class DefaultImpls {
            public static <E extends Element> E get(Element element, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with equals; on a match the element is returned through an
                // unchecked cast to the caller's type.
                if (!Intrinsics.areEqual(element.getKey(), key)) {
                    return null;
                }
                return (E) element;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing an element's own key leaves the empty context, while any other key
                // leaves the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }
        }
    }

    interface Key<E extends Element> {
    }

    final class DefaultImpls {
        public static CoroutineContext plus(CoroutineContext context, CoroutineContext other) {
            Intrinsics.checkNotNullParameter(other, "context");
            // An identity check against the singleton skips folding when nothing would be added.
            if (other == EmptyCoroutineContext.INSTANCE) {
                return context;
            }
            return other.fold(context, PlusOperation.INSTANCE);
        }
    }
}
