/*
 * Checks Prefs against the SharedPreferences file "Preferences" that AppPrefs.preferences points
 * to. One test shows that initDefaults writes zero for eleven hardware-test keys and writes
 * nothing else. The other writes values through Prefs and reads them back, including the defaults
 * for a missing key.
 */
package prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private SharedPreferences store;

    @Before
    public void openStore() {
        store = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        AppPrefs.preferences = store;
    }

    @Test
    public void initDefaultsSetsTheElevenHardwareTestsToZero() {
        // Nonzero values seeded first show that initDefaults overwrites existing keys, not just
        // missing ones.
        store.edit().putInt("display", 2).putInt("volumeup", 1).apply();
        Prefs.initDefaults();
        String[] keys = {"display", "multitouch", "flashlight", "loudspeaker", "earspeaker", "earproximity",
                "lightsensor", "accel", "vibration", "volumeup", "volumedown"};
        for (String key : keys) {
            assertEquals(key, 0, store.getInt(key, -1));
        }
        // Exactly eleven entries: initDefaults writes nothing beyond these keys.
        assertEquals(11, store.getAll().size());
    }

    @Test
    public void valuesWrittenThroughPrefsAreReadBackFromTheStore() {
        Prefs.putString("VALUE_EMPTY_FOLDER", "3 folders");
        // putLong takes the value first and the key second, unlike the other setters.
        Prefs.putLong(42L, "BOOST_LAST_CLEANED_TIME");
        Prefs.putBoolean("aggressive", true);
        assertEquals("3 folders", Prefs.getString("VALUE_EMPTY_FOLDER", null));
        assertEquals(42L, Prefs.getLong("BOOST_LAST_CLEANED_TIME"));
        // A long that was never written reads as 0.
        assertEquals(0L, Prefs.getLong("never written"));
        assertEquals(true, Prefs.getBoolean("aggressive", false));
        assertEquals(false, Prefs.isLimitAdmob());
    }
}
