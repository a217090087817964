/*
 * A single element serves as its own context. get and minusKey compare the stored key through the
 * shared Element.DefaultImpls helpers, and fold calls the operation once with this element. plus
 * joins contexts the same way as every context, folding the other side in with PlusOperation.
 * Subclasses pass their key to the constructor, and it is fixed for the element's life.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single element that acts as its own one-element context.
 */
public abstract class AbstractCoroutineContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;

    public AbstractCoroutineContextElement(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // The operation runs exactly once, with this element.
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The unchecked cast only matters when the keys are equal, and then the element itself is
        // returned. Any other key yields null.
        return (E) CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // Removing this element's own key gives EmptyCoroutineContext.INSTANCE. Any other key
        // returns this element unchanged.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
