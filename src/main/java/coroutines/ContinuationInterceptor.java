package coroutines;

import kotlinx.coroutines.internal.DispatchedContinuation;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    DispatchedContinuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    /**
     * INSTANCE is the one key under which a ContinuationInterceptor element is looked up.
     */
    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key INSTANCE = new Key();
    }
}
