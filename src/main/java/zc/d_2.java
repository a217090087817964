package zc;

/**
 * Exposes a context and takes a value to resume with.
 */
public interface d_2<T> {
    f getContext();

    void resumeWith(Object obj);
}
