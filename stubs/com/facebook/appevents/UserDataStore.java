// Stand-in for the Facebook SDK's UserDataStore: user data kept in the default SharedPreferences.
package com.facebook.appevents;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reporting.SdkState;

public final class UserDataStore {
    public static final UserDataStore INSTANCE = new UserDataStore();
    public static SharedPreferences sharedPreferences;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public void initStore() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkState.applicationContext());
        initialized.set(true);
    }
}
