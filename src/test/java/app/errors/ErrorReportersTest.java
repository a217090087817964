/*
 * Swaps the current thread's uncaught-exception handler for a collector, so the test can read in
 * order what reportError hands on. The original handler comes back after each test. The test shows
 * that bugs pass through unchanged, other errors arrive wrapped, and null becomes an exception
 * with a fixed message. It also covers attaching one exception to another as suppressed.
 */
package app.errors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.suppress.SuppressingReporter;

public class ErrorReportersTest {
    private final List<Throwable> uncaught = new ArrayList<>();
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void catchUncaught() {
        saved = Thread.currentThread().getUncaughtExceptionHandler();
        // reportError hands errors to the current thread's uncaught handler, so this lambda
        // captures them in call order.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
    }

    @After
    public void restore() {
        // Restored so the collector doesn't stay installed for later tests on the same thread.
        Thread.currentThread().setUncaughtExceptionHandler(saved);
    }

    @Test
    public void bugsReachTheHandlerUnchangedOtherErrorsWrappedAndNullAsNpe() {
        IllegalStateException bug = new IllegalStateException();
        IOException io = new IOException();
        ErrorReporter.reportError(bug);
        ErrorReporter.reportError(io);
        ErrorReporter.reportError(null);
        // A bug type such as IllegalStateException arrives as the very same object.
        assertSame(bug, uncaught.get(0));
        // An IOException is wrapped in UndeliverableException, with the original kept as its
        // cause.
        assertTrue(uncaught.get(1) instanceof UndeliverableException);
        assertSame(io, uncaught.get(1).getCause());
        // null is replaced by an exception carrying RxJava 3's null-value message.
        assertEquals("onError called with a null Throwable. Null values are generally not allowed in 3.x operators and sources.",
                uncaught.get(2).getMessage());
    }

    @Test
    public void suppressedErrorIsAttachedToItsCause() {
        Exception cause = new Exception();
        Exception suppressed = new Exception();
        new SuppressingReporter().addSuppressed(cause, suppressed);
        // addSuppressed attaches the second exception to the first, as getSuppressed shows.
        assertArrayEquals(new Throwable[] {suppressed}, cause.getSuppressed());
    }
}
