/*
 * Tests the disposable containers: CompositeDisposable in both of its kinds, 0 and 1, as well as
 * RunnableDisposable and DisposedMarker.setOnce. Counter records how often it is disposed and can
 * throw a preset error, so each test can see which items a container disposed, how many times, and
 * how failures come out.
 */
package disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.rxjava3.exceptions.CompositeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import org.junit.Test;

public class CompositeDisposableTest {
    static final class Counter implements Disposable {
        int disposed;
        RuntimeException error;

        @Override
        public void dispose() {
            disposed++;
            if (error != null) throw error;
        }
    }

    private static List<Counter> counters(int n) {
        List<Counter> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new Counter());
        return list;
    }

    @Test
    public void compositeAddsRemovesAndDisposesForBothKinds() {
        // Each test runs once per kind, so both kinds must behave the same.
        for (int type = 0; type < 2; type++) {
            CompositeDisposable composite = new CompositeDisposable(type);
            // 20 items make the hash set grow past its first 16 slots
            List<Counter> items = counters(20);
            for (Counter c : items) assertTrue(composite.add(c));

            // remove takes an item out without disposing it, and reports false for an item already
            // gone.
            assertTrue(composite.remove(items.get(0)));
            assertFalse(composite.remove(items.get(0)));
            assertEquals(0, items.get(0).disposed);
            assertTrue(composite.removeAndDispose(items.get(1)));
            assertEquals(1, items.get(1).disposed);
            for (Counter c : items.subList(2, 10)) assertTrue(composite.remove(c));

            // A second dispose disposes nothing again, and items removed earlier are left
            // untouched.
            composite.dispose();
            composite.dispose();
            for (Counter c : items.subList(10, 20)) assertEquals(1, c.disposed);
            assertEquals(0, items.get(2).disposed);

            Counter late = new Counter();
            // After dispose, add refuses the item and disposes it at once, and remove then finds
            // nothing.
            assertFalse(composite.add(late));
            assertEquals(1, late.disposed);
            assertFalse(composite.remove(late));
        }
    }

    @Test
    public void disposeRethrowsOneErrorAndCombinesSeveral() {
        for (int type = 0; type < 2; type++) {
            CompositeDisposable single = new CompositeDisposable(type);
            List<Counter> items = counters(3);
            items.get(1).error = new IllegalStateException("one");
            for (Counter c : items) single.add(c);
            try {
                // A single failure is rethrown as it is, and only after every item, including the
                // one after the failing item, was disposed.
                single.dispose();
                fail();
            } catch (IllegalStateException e) {
                assertEquals("one", e.getMessage());
            }
            for (Counter c : items) assertEquals(1, c.disposed);

            CompositeDisposable several = new CompositeDisposable(type);
            for (Counter c : counters(2)) {
                c.error = new IllegalStateException();
                several.add(c);
            }
            try {
                // Two failures come back together in one CompositeException that holds both.
                several.dispose();
                fail();
            } catch (CompositeException e) {
                assertEquals(2, e.size());
            }
        }
    }

    @Test
    public void runnableDisposableRunsItsTaskOnce() {
        int[] runs = new int[1];
        RunnableDisposable d = new RunnableDisposable(() -> runs[0]++);
        // After dispose the runnable is dropped and prints as null, and a second dispose does not
        // run it again.
        assertTrue(d.toString().startsWith("RunnableDisposable(disposed=false, "));
        d.dispose();
        d.dispose();
        assertEquals(1, runs[0]);
        assertEquals("RunnableDisposable(disposed=true, null)", d.toString());
    }

    @Test
    public void setOnceKeepsTheFirstAndReportsASecondUnlessDisposed() {
        AtomicReference<Object> ref = new AtomicReference<>();
        Counter first = new Counter(), second = new Counter(), late = new Counter();
        List<Throwable> reported = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // The second setOnce reports its error through the thread's uncaught exception handler, so
        // a collecting handler is installed here and the previous one restored in finally.
        thread.setUncaughtExceptionHandler((t, e) -> reported.add(e));
        try {
            DisposedMarker.setOnce(ref, first);
            // The slot already holds first, so second is disposed and a ProtocolViolationException
            // is reported.
            DisposedMarker.setOnce(ref, second);
            ref.set(DisposedMarker.DISPOSED);
            // Once the slot holds DISPOSED, a late value is disposed without any report.
            DisposedMarker.setOnce(ref, late);
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        assertEquals(0, first.disposed);
        assertEquals(1, second.disposed);
        assertEquals(1, late.disposed);
        assertEquals(1, reported.size());
        assertTrue(reported.get(0) instanceof ProtocolViolationException);
    }
}
