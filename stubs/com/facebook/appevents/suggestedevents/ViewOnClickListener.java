// Stand-in for the Facebook SDK's suggested-events ViewOnClickListener: there is no prediction model, so none is attached.
package com.facebook.appevents.suggestedevents;

import android.view.View;

public final class ViewOnClickListener {
    public static void attachListener(View hostView, View rootView, String activityName) {}
}
