// Stand-in for WorkManager's work timer: time-outs and listeners by work id, posted on a handler.
package timer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class DelayTimer {
    public static final String TAG = "WorkTimer";
    public final Object lock = new Object();
    public final Map<Object, Runnable> timers = new HashMap<>();
    public final Map<Object, Object> listeners = new HashMap<>();
    public final Executor executor = new Executor();

    public static final class Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());
    }

    public void stopTimer(Object workId) {
        synchronized (lock) {
            Runnable timeout = timers.remove(workId);
            if (timeout != null) {
                executor.handler.removeCallbacks(timeout);
            }
            listeners.remove(workId);
        }
    }

    public static final class TimeoutRunnable implements Runnable {
        private final DelayTimer timer;
        private final Object workId;

        public TimeoutRunnable(DelayTimer timer, Object workId) {
            this.timer = timer;
            this.workId = workId;
        }

        @Override
        public void run() {
            // Unlike WorkManager's time-out, which tells the work's listener that its time limit
            // passed, this drops timer and listener without notifying anyone.
            timer.stopTimer(workId);
        }
    }
}
