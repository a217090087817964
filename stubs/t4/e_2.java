// Stand-in for the Facebook SDK's suggested-events view observer of one activity.
package t4;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class e_2 {
    public final WeakReference<Activity> d;

    public e_2(Activity activity) {
        d = new WeakReference<>(activity);
    }
}
