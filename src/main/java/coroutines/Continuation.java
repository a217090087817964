/*
 * Callback for a suspended computation that exposes its context and receives a value.
 */
package coroutines;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
