/*
 * Robolectric tests for the empty-folder cleaner and its settings screen. Empty scans external
 * storage and removes folders according to the boolean prefs "generic", "aggressive", "empty",
 * "auto_white" and "corpse" and the whitelist. It then starts DoneActivity tagged EMPTY_FOLDER.
 * ConfigEmpty shows those five options and lists the whitelist. Each test builds its folder tree
 * under the storage root, sets any prefs, and runs the screen through clean, which also checks the
 * hand-off.
 */
package midalix.phone.cleaner.activity.empty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.whitelist.WhiteListStore;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.duplicate.activity.DuplicateFilesTest;
import midalix.phone.cleaner.activity.empty.config.ConfigEmpty;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.main.MainActivity;
import storage.AppPrefs;

/** Issue 11: the empty-folder cleaner, its five options and the whitelist. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFoldersTest {
    /**
     * This is the external storage directory, read in setUp after storage has been granted.
     */
    private File root;

    @Before
    public void setUp() {
        AppPrefs.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // The static whitelist cache is replaced with a fresh list before each test.
        WhiteListStore.cache = new ArrayList();
        // The duplicate tests' storage setup is reused so Empty can see external storage.
        DuplicateFilesTest.grantStorage();
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * This creates the folder and any missing parents and leaves it empty.
     */
    private File dir(String path) {
        File dir = new File(root, path);
        dir.mkdirs();
        return dir;
    }

    /**
     * This writes one small file, creating its folders first.
     */
    private void file(String path, String content) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
    }

    private boolean exists(String path) {
        return new File(root, path).exists();
    }

    /** Opens a screen from a tab of the running app. */
    private static Intent open(int tab, int item) throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        main.navController.navigate(tab);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(item).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the scan screen until it hands on to the done screen. */
    private static Empty clean(Intent intent) throws Exception {
        // The loop waits up to 10 s, idling the looper every 10 ms, until Empty finishes. The
        // assertions after it make every call also check that the done screen gets the
        // EMPTY_FOLDER tag.
        Empty empty = Robolectric.buildActivity(Empty.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; !empty.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent done = shadowOf(empty).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("EMPTY_FOLDER", done.getStringExtra("DATA_TYPE"));
        return empty;
    }

    /**
     * Eight top-level folders are made: empty1; nest, which holds only an empty folder; junk,
     * which holds only Thumbs.db; hidden, which holds only a hidden file; full, which holds a
     * normal file; the empty Music and .cache; and Android, holding one app data folder.
     */
    private void makeFolders() throws Exception {
        dir("empty1");
        dir("nest/inner");
        file("junk/Thumbs.db", "x");
        file("hidden/.secret", "x");
        file("full/notes.txt", "x");
        dir("Music");
        dir(".cache");
        file("Android/data/com.gone.app/state", "x");
    }

    @Test
    public void defaultsDeleteEmptyAndClutterOnlyFoldersOutsideTheWhitelist() throws Exception {
        makeFolders();
        Intent intent = open(R.id.tools, R.id.idemptyfolder);
        assertEquals(Empty.class.getName(), intent.getComponent().getClassName());
        Empty empty = clean(intent);

        // Under the defaults, nest/inner goes and then nest, which it left empty. junk goes though
        // it holds a file. The other empty folders, Music and .cache, stay, as does the app data
        // folder.
        for (String gone : new String[]{"empty1", "nest/inner", "nest", "junk"}) assertFalse(gone, exists(gone));
        for (String kept : new String[]{"hidden", "full", "Music", ".cache", "Android/data/com.gone.app"}) assertTrue(kept, exists(kept));
        // The screen lists four paths, one per removed folder, each starting with the storage
        // root.
        assertEquals(4, empty.getBinding().contentLayout.getChildCount());
        assertTrue(((TextView) empty.getBinding().contentLayout.getChildAt(0)).getText().toString().startsWith(root.getPath()));
        // The header's indicator view is a ProgressBar.
        ProgressBar progress = (ProgressBar) empty.getBinding().headerBinding.indicatorView;
        // One step per top folder, the eight made above; the result resets the bar.
        assertEquals(8, progress.getMax());
        // The result text is stored under the pref the done screen reads.
        assertEquals("Empty folders deleted", AppPrefs.preferences.getString("VALUE_EMPTY_FOLDER", null));
    }

    @Test
    public void theOtherOptionsTakeHiddenFilesHiddenFoldersAndCorpsesAndLeaveClutter() throws Exception {
        makeFolders();
        // Generic is turned off and aggressive and corpse on. Auto-whitelist is turned off, and
        // "empty" keeps its default.
        AppPrefs.preferences.edit().putBoolean("generic", false).putBoolean("aggressive", true)
                .putBoolean("auto_white", false).putBoolean("corpse", true).apply();
        // The screen is started directly, without going through the tools tab.
        clean(new Intent(RuntimeEnvironment.getApplication(), Empty.class).putExtra("DATA_TYPE", "EMPTY_FOLDER"));
        // With these options, empty1, hidden (only a hidden file), .cache and the whole Android
        // tree go. junk (clutter), full and Music stay.
        for (String gone : new String[]{"empty1", "hidden", ".cache", "Android"}) assertFalse(gone, exists(gone));
        for (String kept : new String[]{"junk", "full", "Music"}) assertTrue(kept, exists(kept));
    }

    @Test
    public void withEmptyOffOrNothingEmptyNoFolderGoes() throws Exception {
        dir("empty1");
        file("full/notes.txt", "x");
        // With the "empty" option off, the empty folder must survive.
        AppPrefs.preferences.edit().putBoolean("empty", false).apply();
        clean(new Intent(RuntimeEnvironment.getApplication(), Empty.class).putExtra("DATA_TYPE", "EMPTY_FOLDER"));
        assertTrue(exists("empty1"));
        // When nothing is removed, the stored result is the not-found text.
        assertEquals("No empty folders found", AppPrefs.preferences.getString("VALUE_EMPTY_FOLDER", null));
    }

    @Test
    public void settingsShowTheFiveOptionsStoreChangesAndListTheWhitelist() throws Exception {
        // Corpse is stored as on before the screen opens, so its box must start checked, unlike
        // the default for aggressive.
        AppPrefs.preferences.edit().putBoolean("corpse", true).apply();
        Intent intent = open(R.id.me, R.id.idemptysettings);
        assertEquals(ConfigEmpty.class.getName(), intent.getComponent().getClassName());
        ConfigEmpty config = Robolectric.buildActivity(ConfigEmpty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) config.getSupportFragmentManager().findFragmentById(R.id.layout);
        String[] keys = {"generic", "aggressive", "empty", "auto_white", "corpse"};
        // shown[i] is the expected initial state of keys[i]. After a click, the stored value must
        // be the opposite. The old state is passed as getBoolean's default so that a key that was
        // never written fails the check.
        boolean[] shown = {true, false, true, true, true};
        for (int i = 0; i < keys.length; i++) {
            CheckBoxPreference box = settings.findPreference(keys[i]);
            assertEquals(keys[i], shown[i], box.isChecked());
            box.performClick();
            assertEquals(keys[i], !shown[i], AppPrefs.preferences.getBoolean(keys[i], shown[i]));
        }

        RecyclerView whitelist = config.findViewById(R.id.whitelistView);
        // The whitelist shows ten entries.
        assertEquals(10, whitelist.getAdapter().getItemCount());
        // The adapter shows exactly what WhiteListStore loads, and DCIM under the storage root is
        // among them.
        assertEquals(WhiteListStore.instance.loadWhiteList(), config.adapter.paths);
        assertTrue(config.adapter.paths.contains(new File(root, "DCIM").getPath()));
    }
}
