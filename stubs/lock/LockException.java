// Stand-in for Google datatransport's SynchronizationException.
package lock;

public final class LockException extends RuntimeException {
    public LockException(String message, Throwable cause) {
        super(message, cause);
    }
}
