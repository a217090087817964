package disposable;

/**
 * A resource or task that can be released; dispose may be called more than once.
 */
public interface Disposable {
    void dispose();
}
