package app.errors;

import exceptions.PassThroughException;
import exceptions.PassThroughFailureException;
import exceptions.WrappedErrorException;

import helpers.ErrorHelper;

public final class ErrorReporter {
    /**
     * Prints the error and passes it to the current thread's uncaught-exception handler. A null
     * error is replaced by a NullPointerException.
     */
    public static void reportError(Throwable error) {
        Throwable npe;
        if (error == null) {
            int flags = ErrorHelper.flags;
            npe = new NullPointerException("onError called with a null Throwable." + " Null values are generally not allowed in 3.x operators and sources.");
        } else if (!(error instanceof PassThroughException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof PassThroughFailureException)) {
            // Errors of other types are reported wrapped.
            npe = new WrappedErrorException(error);
        } else {
            // These types are reported unchanged.
            npe = error;
        }
        npe.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, npe);
    }
}
