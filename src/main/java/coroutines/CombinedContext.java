/*
 * A chain of nodes, each holding one element and the rest of the context. get tests this node's
 * element and then walks into left. fold walks left first. minusKey rebuilds only the nodes above
 * the removed element and reuses the chain below it. plus goes through the shared DefaultImpls
 * helper, which folds the other context in with PlusOperation.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A context of two or more elements: element is the outermost one, left holds the rest.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext.Element element;
    public final CoroutineContext left;

    public CombinedContext(CoroutineContext.Element element, CoroutineContext left) {
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(left, "left");
        this.element = element;
        this.left = left;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The inner elements are folded first, so element is the last one the operation sees.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // element.get is non-null only when its own key equals key.
        E found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (element.get(key) != null) {
            // Dropping this node's element leaves exactly left. This relies on each key appearing
            // at most once, which PlusOperation keeps by removing a key before adding it again.
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            // When left did not hold the key, the same instance is returned, so callers can tell
            // by identity that nothing changed.
            return this;
        }
        // If left becomes empty, the node collapses to its bare element, so no node is left with
        // an empty tail.
        return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(element, newLeft);
    }
}
