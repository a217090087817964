// Stand-in for WorkManager's DelayMetCommandHandler, private in the served library: its state, work id, processor and timer.
package androidx.work.impl.background.systemalarm;

import timer.DelayTimer;

public class c_2 {
    public static final String p = "DelayMetCommandHandler";
    public final Object f;
    public final Object o;
    public final Dispatcher g;
    public int j;

    public interface Processor {
        boolean j(Object token, Object runtimeExtras);
    }

    public static final class Dispatcher {
        public final Processor g;
        public final DelayTimer f = new DelayTimer();

        public Dispatcher(Processor g) {
            this.g = g;
        }
    }

    public c_2(Object workId, Dispatcher g) {
        this.f = workId;
        this.o = workId;
        this.g = g;
    }

    /** Cleans up after the work: its timer stops. */
    public void c() {
        g.f.stopTimer(f);
    }

    /** Stops the work once. */
    public static void b(c_2 handler) {
        if (handler.j < 2) {
            handler.j = 2;
            handler.c();
        }
    }
}
