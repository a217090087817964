// Stand-in for WorkManager's Logger, internal to the served library: debug lines go to logcat.
package androidx.work;

import android.util.Log;

public class m_2 {
    private static final m_2 instance = new m_2();

    public static m_2 d() {
        return instance;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
