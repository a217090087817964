// Stand-in for the Facebook SDK's UserDataStore: user data kept in the default SharedPreferences.
package com.facebook.appevents;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reporting.SdkState;

public final class t_2 {
    public static final t_2 a = new t_2();
    public static SharedPreferences c;
    public static final AtomicBoolean d = new AtomicBoolean(false);

    public void b() {
        c = PreferenceManager.getDefaultSharedPreferences(SdkState.applicationContext());
        d.set(true);
    }
}
