/*
 * Checks that WhiteListStore reads a JSON array of paths from the shared preferences under the key
 * whiteList. It keeps the first parsed list in its static cache and returns that same list on
 * later calls, and it turns a missing or blank value into an empty list.
 */
package app.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class WhiteListStoreTest {
    @Before
    public void openStore() {
        AppPrefs.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Resetting the static cache to an empty list before each test makes the next load read
        // the preferences, instead of returning a list kept by an earlier test.
        WhiteListStore.cache = new ArrayList();
    }

    @Test
    public void loadsTheStoredJsonListOnceAndCachesIt() {
        AppPrefs.preferences.edit().putString("whiteList", "[\"/sdcard/Music\",\"/sdcard/DCIM\"]").apply();
        List<String> list = WhiteListStore.instance.loadWhiteList();
        assertEquals(Arrays.asList("/sdcard/Music", "/sdcard/DCIM"), list);
        AppPrefs.preferences.edit().putString("whiteList", "[\"/other\"]").apply();
        // The same instance comes back even though the stored value changed, so the cache answers
        // the second call rather than the preferences.
        assertSame(list, WhiteListStore.instance.loadWhiteList());
    }

    @Test
    public void aBlankOrMissingValueGivesAnEmptyList() {
        assertTrue(WhiteListStore.instance.loadWhiteList().isEmpty());
        AppPrefs.preferences.edit().putString("whiteList", "   ").apply();
        assertTrue(WhiteListStore.instance.loadWhiteList().isEmpty());
    }
}
