// Stand-in for the Facebook SDK's app-event utility: the root view of an activity.
package p4;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class e_2 {
    public static View b(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        return window == null ? null : window.getDecorView().getRootView();
    }
}
