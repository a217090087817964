/*
 * Reports an error that has nowhere else to go. A null error becomes a NullPointerException, and
 * any type outside a fixed set of five is wrapped in UndeliverableException. The result is
 * printed, then handed to the current thread's uncaught-exception handler.
 */
package app.errors;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

public final class ErrorReporter {
    public static void reportError(Throwable error) {
        Throwable reported;
        if (error == null) {
            reported = new NullPointerException("onError called with a null Throwable." + " Null values are generally not allowed in 3.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            // Errors of other types are reported wrapped.
            reported = new UndeliverableException(error);
        } else {
            reported = error;
        }
        reported.printStackTrace();
        Thread thread = Thread.currentThread();
        // When no handler is set on the thread, getUncaughtExceptionHandler returns the thread's
        // group, so the error still reaches default handling.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
    }
}
