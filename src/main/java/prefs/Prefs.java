/*
 * Static helpers over the shared preferences held in AppPrefs.preferences. Every write opens an
 * editor and saves with apply, so the call returns before the value reaches disk. initDefaults
 * stores 0 under eleven fixed keys and overwrites whatever was saved under them before.
 */
package prefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import storage.AppPrefs;

public final class Prefs {
    /**
     * Each key gets its own editor and apply, and HashMap iteration gives no fixed order to those
     * writes.
     */
    public static void initDefaults() {
        Map defaults = new HashMap();
        defaults.put("display", 0);
        defaults.put("multitouch", 0);
        defaults.put("flashlight", 0);
        defaults.put("loudspeaker", 0);
        defaults.put("earspeaker", 0);
        defaults.put("earproximity", 0);
        defaults.put("lightsensor", 0);
        defaults.put("accel", 0);
        defaults.put("vibration", 0);
        defaults.put("volumeup", 0);
        defaults.put("volumedown", 0);
        Set entrySet = defaults.entrySet();
        Iterator iterator = entrySet.iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // The values are boxed as Integer in the map and unboxed through Number here, then
            // passed value first and key second to match putInt.
            putInt(((Number)entry.getValue()).intValue(), (String)entry.getKey());
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppPrefs.preferences.getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLong(String key) {
        return AppPrefs.preferences.getLong(key, 0L);
    }

    public static void putLong(long value, String key) {
        AppPrefs.preferences.edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean isLimitAdmob() {
        return AppPrefs.preferences.getBoolean("isLimitAdmob", false);
    }

    /**
     * Writes an int in the same way as putInt, with the same value-then-key order.
     */
    public static void saveLevel(int level, String key) {
        AppPrefs.preferences.edit().putInt(key, level).apply();
    }

    /**
     * defaultValue is returned only when the key is absent. SharedPreferences throws
     * ClassCastException if the stored value under that key is not a String.
     */
    public static String getString(String key, String defaultValue) {
        return AppPrefs.preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        AppPrefs.preferences.edit().putString(key, value).apply();
    }

    /**
     * Value comes before key here, unlike putString and putBoolean.
     */
    public static void putInt(int value, String key) {
        AppPrefs.preferences.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean flag) {
        AppPrefs.preferences.edit().putBoolean(key, flag).apply();
    }
}
