// Stand-in for WorkManager's DelayMetCommandHandler, which the served version no longer has and older ones kept
// private: its state, work id, processor and timer.
package androidx.work.impl.background.systemalarm;

import timer.DelayTimer;

public class DelayMetCommandHandler {
    public static final String TAG = "DelayMetCommandHandler";
    public final Object mWorkGenerationalId;
    public final Object mToken;
    public final Dispatcher mDispatcher;
    public int mCurrentState;

    public interface Processor {
        boolean startWork(Object token, Object runtimeExtras);
    }

    public static final class Dispatcher {
        public final Processor mProcessor;
        public final DelayTimer mWorkTimer = new DelayTimer();

        public Dispatcher(Processor processor) {
            this.mProcessor = processor;
        }
    }

    public DelayMetCommandHandler(Object workId, Dispatcher dispatcher) {
        this.mWorkGenerationalId = workId;
        this.mToken = workId;
        this.mDispatcher = dispatcher;
    }

    /** Cleans up after the work: its timer stops. */
    public void cleanUp() {
        mDispatcher.mWorkTimer.stopTimer(mWorkGenerationalId);
    }

    /** Stops the work once. */
    public static void stopWork(DelayMetCommandHandler handler) {
        if (handler.mCurrentState < 2) {
            handler.mCurrentState = 2;
            handler.cleanUp();
        }
    }
}
