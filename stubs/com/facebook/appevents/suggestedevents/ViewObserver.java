// Stand-in for the Facebook SDK's suggested-events ViewObserver of one activity.
package com.facebook.appevents.suggestedevents;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ViewObserver {
    public final WeakReference<Activity> activityWeakReference;

    public ViewObserver(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }
}
