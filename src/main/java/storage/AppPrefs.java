package storage;

import android.content.SharedPreferences;

/** Holds the app's "Preferences" SharedPreferences, set when the app starts. */
public final class AppPrefs {
    public static SharedPreferences preferences;
}
