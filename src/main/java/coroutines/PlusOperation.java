/*
 * Merges one element into an accumulated coroutine context, acting as a two-argument step that
 * callers can fold over a context's elements; an element with the same key is dropped before the
 * new one is added.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlusOperation extends Lambda implements Function2 {
    public static final PlusOperation INSTANCE = new PlusOperation();

    @Override
    public final Object invoke(Object accumulated, Object added) {
        CoroutineContext acc = (CoroutineContext) accumulated;
        CoroutineContext.Element element = (CoroutineContext.Element) added;

        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");

        // Dropping the element's own key first makes adding replace rather than duplicate; for
        // example, adding a second element under key K leaves only the new one.
        CoroutineContext remaining = acc.minusKey(element.getKey());
        // Nothing else was present, so the element alone is the result.
        if (remaining == EmptyCoroutineContext.INSTANCE) {
            return element;
        }

        // When a ContinuationInterceptor element is present, it is taken out and placed as the
        // outer part of the result. This keeps it outermost however elements are added.
        ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(ContinuationInterceptor.Key.INSTANCE);
        if (interceptor == null) {
            return new CombinedContext(element, remaining);
        }

        CoroutineContext withoutInterceptor = remaining.minusKey(ContinuationInterceptor.Key.INSTANCE);
        // Only the interceptor remained, so it is paired directly with the element.
        if (withoutInterceptor == EmptyCoroutineContext.INSTANCE) {
            return new CombinedContext(interceptor, element);
        }
        return new CombinedContext(interceptor, new CombinedContext(element, withoutInterceptor));
    }

    public PlusOperation() {
        // Declares the lambda's arity as two, matching invoke.
        super(2);
    }
}
