/*
 * Drives the Home tab end to end under Robolectric: each test launches the app through AppStart,
 * reads the tab's views by id and compares their text with values worked out from what setUp put
 * on the shadows. setUp fixes /data at 100 blocks with 25 free and RAM at 8 GiB with 2 GiB
 * available, grants all-files access, and points AppPrefs at the same "Preferences" file the test
 * edits, so every expected string can be derived by hand. MediaProvider answers the media queries
 * with fixed rows. Tests that change a shadow or a preference do it before launch, or before a
 * resume that reads the value again.
 */
package midalix.phone.cleaner.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.apps.ManageApps;
import midalix.phone.cleaner.activity.apps.scan.ScanActivity;
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner;
import midalix.phone.cleaner.activity.fragment.coolBoost.cooler.Cool;
import midalix.phone.cleaner.activity.info.CpuInfo;
import midalix.phone.cleaner.activity.junk.ClearJunk;
import midalix.phone.cleaner.activity.main.MainActivity;
import midalix.phone.cleaner.activity.repair.Repair;
import storage.AppPrefs;

/** The Home tab as the app shows it after Splash hands on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The same SharedPreferences object the app reads through AppPrefs, so writes made here are
     * what the tab sees on its next resume.
     */
    private SharedPreferences store;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        store = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Set before any launch so the app and the test share one preferences file.
        AppPrefs.preferences = store;
        InfoMeTabsTest.storageAccess(true);
        ShadowEnvironment.addExternalDir("external");
        // 100 total blocks, 25 free and 25 available; with Robolectric's default 4096-byte block
        // this is 400 KB in all and 75 % used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
        // 8 GiB total and 2 GiB available, which gives the "6.0 GB / 8.0 GB" and "75 %" RAM lines.
        setMemory(8L << 30, 2L << 30);
    }

    /**
     * Installs the figures that ActivityManager.getMemoryInfo reports. A later call replaces the
     * earlier one, which savedValuesComeBackAfterRecreation relies on to change the reading after
     * launch.
     */
    private static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view is not in the current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storageRamAndCpuCardsShowTheDevice() throws Exception {
        Activity main = AppStart.launch();
        // 100 blocks of 4 KB, 25 free: 300 KB used of 400 KB.
        assertEquals("300.0 KB / 400.0 KB", text(main, R.id.txtInt1));
        assertEquals("75 %", text(main, R.id.txtIntPercent));
        assertEquals("6.0 GB / 8.0 GB", text(main, R.id.ramstatus));
        assertEquals("75 %", text(main, R.id.txtRamPercent));
        RecyclerView cpu = main.findViewById(R.id.recyclerCpu);
        // The adapter holds one item per processor, and the grid uses 4 columns when the JVM
        // reports more than 3 processors and 2 otherwise, so the expectations follow the machine
        // running the test.
        int cores = Runtime.getRuntime().availableProcessors();
        assertEquals(cores, cpu.getAdapter().getItemCount());
        assertEquals(cores > 3 ? 4 : 2, ((GridLayoutManager) cpu.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aZeroStorageTotalLeavesThePercentageOut() throws Exception {
        // reset drops the stats registered in setUp, so the zero entry is the only one for the
        // data directory.
        ShadowStatFs.reset();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 0, 0, 0);
        Activity main = AppStart.launch();
        assertEquals("0 B / 0 B", text(main, R.id.txtInt1));
        // A zero total must leave the percentage label empty while the size line still reads "0 B
        // / 0 B".
        assertEquals("", text(main, R.id.txtIntPercent));
    }

    @Test
    public void securitySummaryReadsTheScanCountsOrTheirDefaults() throws Exception {
        // With no scan results stored, each label falls back to a zero count or to "never".
        Activity main = AppStart.launch();
        assertEquals("0 Safe", text(main, R.id.idsafebutton));
        assertEquals("0 Malware", text(main, R.id.idmalwarebutton));
        assertEquals("0 Risky", text(main, R.id.idriskybutton));
        assertEquals("0 Unknown", text(main, R.id.idunknownbutton));
        assertEquals("Last scan : never", text(main, R.id.textscan));

        // Stored strings are shown as they are, with no word appended. The risky count is not
        // written, so it keeps its default.
        store.edit().putString("number_found_safe", "12 safe").putString("number_found_malware", "1 malware")
                .putString("lastScan", "2026-12-01 10:00").apply();
        // The tab reads them again each time it resumes, here on coming back from another tab.
        ((MainActivity) main).navController.navigate(R.id.hardware);
        // Idling runs the navigation transaction; the pop then brings Home back, and its onResume
        // reads the preferences again.
        shadowOf(Looper.getMainLooper()).idle();
        ((MainActivity) main).navController.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12 safe", text(main, R.id.idsafebutton));
        assertEquals("1 malware", text(main, R.id.idmalwarebutton));
        assertEquals("0 Risky", text(main, R.id.idriskybutton));
        assertEquals("Last scan : 2026-12-01 10:00", text(main, R.id.textscan));
    }

    /** MediaStore stand-in: rows of _size per table, whatever the selection. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Answers every query by the table name in the URI path: images gives two rows of 1024 and
         * 2048 bytes, video one row of 4096, audio none, and any other path one row of 512.
         * Projection, selection and sort order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            long[] sizes = path.contains("images") ? new long[]{1024, 2048}
                    : path.contains("video") ? new long[]{4096}
                    : path.contains("audio") ? new long[0] : new long[]{512};
            // Only the _id and _size columns exist, so the app's counts and size sums must come
            // from these two.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_size"});
            for (int i = 0; i < sizes.length; i++) cursor.addRow(new Object[]{i, sizes[i]});
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void mediaTotalsCountAndSizeEachKindWithStorageAccess() throws Exception {
        // Registers the provider under the "media" authority that MediaStore URIs use, so the
        // app's media queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Activity main = AppStart.launch();
        // Images: 2 rows, 1024 + 2048 = 3072 bytes = 3.0 KB.
        assertEquals("Total 2 \n(3.0 KB )", text(main, R.id.idtotalimage));
        assertEquals("Total 1 \n(4.0 KB )", text(main, R.id.idtotalvideo));
        assertEquals("Total 0 \n(0 B )", text(main, R.id.idtotalaudio));
        // Documents take the fallback branch: 1 row of 512 bytes.
        assertEquals("Total 1 \n(512 B )", text(main, R.id.idtotaldocument));
        // All four kinds together: 2 + 1 + 0 + 1 = 4 items, and 3072 + 4096 + 0 + 512 = 7680 bytes
        // = 7.5 KB. This label carries a leading space.
        assertEquals(" Total 4 \n(7.5 KB )", text(main, R.id.idtotalall));
    }

    @Test
    public void withoutStorageAccessNoMediaIsCounted() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Access is taken back after the provider is registered but before launch, so the provider
        // is reachable yet the labels must stay empty.
        InfoMeTabsTest.storageAccess(false);
        Activity main = AppStart.launch();
        assertEquals("", text(main, R.id.idtotalimage));
        assertEquals("", text(main, R.id.idtotalall));
    }

    @Test
    public void eachTileOpensItsScreenWithItsDataType() throws Exception {
        Activity main = AppStart.launch();
        // Each row pairs a tile's view id with the activity it must start and the DATA_TYPE extra
        // that intent must carry.
        Object[][] tiles = {
                {R.id.idmanageapps, ManageApps.class, "MANAGE_APPS"}, {R.id.idscanButton, ScanActivity.class, "SCAN_ALL"},
                {R.id.junkfiel, ClearJunk.class, "JUNK_FILE"}, {R.id.idrepairbuttonsystem, Repair.class, "REPAIR_SYSTEM"},
                {R.id.idCpuinfo, CpuInfo.class, "EMPTY_FOLDER"}, {R.id.idcooler, Cool.class, "COOLER"},
                {R.id.duplicateFiles, ActivityDuplicateFileScanner.class, "ALL_SCAN"},
                {R.id.idduplicateimage, ActivityDuplicateFileScanner.class, "IMAGES"},
                {R.id.idduplicatevideo, ActivityDuplicateFileScanner.class, "VIDEOS"},
                {R.id.idduplicatedocument, ActivityDuplicateFileScanner.class, "DOCUMENTS"},
                {R.id.idduplicateaudio, ActivityDuplicateFileScanner.class, "AUDIOS"}};
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click. A tile that starts nothing yields null, and the next line throws.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            assertEquals(tile[2], started.getStringExtra("DATA_TYPE"));
        }
    }

    @Test
    public void cpuInfoTileListsEachLineOfProcCpuinfo() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.idCpuinfo).performClick();
        Activity cpuInfo = Robolectric.buildActivity(CpuInfo.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Counts the host machine's /proc/cpuinfo lines that have a ": " separator. The limit of
        // -1 keeps a trailing empty value, so a line ending in ": " still splits into two parts.
        long rows = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/cpuinfo")).stream()
                .filter(line -> line.split(": ", -1).length > 1).count();
        // The CpuInfo screen's content view holds the list as its first child.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) cpuInfo.findViewById(android.R.id.content)).getChildAt(0);
        // Keeps the test from passing when both the file and the list are empty.
        assertTrue(rows > 0);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void savedValuesComeBackAfterRecreation() throws Exception {
        Activity main = AppStart.launch();
        assertEquals("6.0 GB / 8.0 GB", text(main, R.id.ramstatus));
        // A fresh reading would now give "1.0 GB / 4.0 GB" and "25 %", so seeing the old figures
        // shows they came from the saved state.
        setMemory(4L << 30, 3L << 30);
        // The recreated tab shows the RAM it saved, not a new reading.
        Bundle state = new Bundle();
        // Fills the bundle as the framework does before an activity is destroyed; setup(state)
        // then hands it to the new activity's onCreate and onRestoreInstanceState.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Activity again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup(state).get();
        // Idles so the restored fragment has bound its views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6.0 GB / 8.0 GB", text(again, R.id.ramstatus));
        assertEquals("75 %", text(again, R.id.txtRamPercent));
    }
}
