// Stand-in for the Facebook SDK's app-settings listener of app events: acts on neither answer.
package com.facebook.appevents;

import com.facebook.internal.FetchedAppSettingsManager;

public final class AppEventsSettingsCallback implements FetchedAppSettingsManager.FetchedAppSettingsCallback {
    @Override
    public void onError() {}

    @Override
    public void onSuccess() {}
}
