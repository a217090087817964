// Stand-in for the Facebook SDK's suggested-events click listener: there is no prediction model, so none is attached.
package t4;

import android.view.View;

public final class g_2 {
    public static final class a_2 {
        public static void b(View hostView, View rootView, String activityName) {}
    }
}
