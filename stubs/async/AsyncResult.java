// Stand-in for the future of a worker's result.
package async;

public interface AsyncResult {
    boolean cancel(boolean mayInterrupt);
}
