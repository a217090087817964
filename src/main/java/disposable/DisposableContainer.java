/*
 * Lets a holder of disposables drop one and report whether it was present.
 */
package disposable;

public interface DisposableContainer {
    boolean remove(Disposable disposable);
}
