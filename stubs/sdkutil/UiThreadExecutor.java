// Stand-in for Unity Ads' UI-thread runner.
package sdkutil;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadExecutor {
    public static void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
