package storage;

import android.content.SharedPreferences;

/**
 * Holds the app's one preference store, "Preferences", opened by BaseActivity.attachBaseContext.
 */
public final class AppPrefs {
    public static SharedPreferences preferences;
}
