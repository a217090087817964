package storage;

import android.content.SharedPreferences;

/**
 * Holds the app's one preference store, "Preferences", opened by MainActivity2.attachBaseContext.
 */
public final class AppPrefs {
    public static SharedPreferences preferences;
}
