/*
 * Opens the junk cleaner the way the dashboard tile does and checks its scan, its cooldown, its
 * list and its clean. setUp writes files of known sizes to external storage, installs two apps
 * whose cache sizes the storage shadow reports, and lists one running process. Each test calls
 * launch or scanned, and await idles the main looper while the background scan or clean finishes.
 * The shadows fix the sizes the screen sees, so the group sizes in the asserts follow from setUp's
 * numbers: 3000 bytes for the apk, and 4096 plus 1024 bytes of cache.
 */
package app.junk.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.junk.model.JunkItem;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.junk.ClearJunk;
import storage.AppPrefs;

/** The junk cleaner, launched as the dashboard tile launches it, on files and apps made here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = midalix.phone.cleaner.config.Config.class, shadows = {ClearJunkTest.UidStorageStats.class, ClearJunkTest.ProcessMemory.class, ClearJunkTest.FreeStorage.class})
public class ClearJunkTest {

    /** Answers each uid's own cache size, as the platform does; other uids (this app's, the system's) are refused. */
    @Implements(StorageStatsManager.class)
    public static class UidStorageStats {
        /**
         * Cache bytes keyed by uid, filled in setUp; a uid missing from this map makes the query
         * throw.
         */
        static final Map<Integer, Long> CACHE = new HashMap<>();

        @Implementation
        protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
            // Refusing any unlisted uid means the screen only counts the two installed test apps
            // and must cope with a SecurityException for the rest.
            if (!CACHE.containsKey(uid)) {
                throw new SecurityException("no usage access");
            }
            StorageStats stats = new StorageStats();
            stats.cacheBytes = CACHE.get(uid);
            return stats;
        }
    }

    /** Answers each process's memory: 2000 KB. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo memory = new Debug.MemoryInfo();
            // Every pid gets this same 2000, and the screen reports it in bytes: 2000 * 1024 =
            // 2048000, the group 0 size checked in the scan test.
            memory.dalvikPss = 2000;
            return new Debug.MemoryInfo[]{memory};
        }
    }

    /** Reports the cache freed, as the platform does (Robolectric's freeStorageAndNotify answers nothing). */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class FreeStorage extends ShadowApplicationPackageManager {
        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            try {
                // Without this callback the clean would wait for an answer that never comes, and
                // the screen would never finish.
                observer.onRemoveCompleted(null, true);
            } catch (RemoteException e) {
                // Turns a remote failure into a test failure instead of swallowing it.
                throw new AssertionError(e);
            }
        }
    }

    // Same pattern as the stored last_junk_clean_time string, so the tests can parse it back into
    // a time and write times of their own.
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    // Kept so the clean test can check that these three files were deleted.
    private File apk, tmp, log;

    @Before
    public void setUp() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The cast only works because @Config makes this Config class the test application.
        midalix.phone.cleaner.config.Config.instance = (midalix.phone.cleaner.config.Config) context;
        AppPrefs.preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Grants this app's uid the all-files-access op, so the scan can go through external
        // storage.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.addExternalDir("storage");
        File root = Environment.getExternalStorageDirectory();
        apk = write(new File(root, "Download/old.apk"), 3000);
        tmp = write(new File(root, "a/b/c/cache.tmp"), 200);
        log = write(new File(root, "crash.log"), 50);
        // The scan test expects crash.log to be the only log found, so this file, five directories
        // below the root, must be left out.
        write(new File(root, "a/b/c/d/e/too-deep.log"), 10);
        install("com.example.game", 10101, "Game");
        install("com.example.mail", 10102, "Mail");
        // The keys match the uids given to install above; any other uid is refused by the shadow.
        UidStorageStats.CACHE.put(10101, 4096L);
        UidStorageStats.CACHE.put(10102, 1024L);
        // The game is the only running process; the clean test expects it as the background
        // package that gets killed.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, null);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void install(String packageName, int uid, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the junk cleaner from the app's start: Splash, MainActivity, the Home tab's junk tile. */
    private static ClearJunk launch() throws Exception {
        Activity main = AppStart.launch();
        // Clicks the Home tab's junk tile; the ClearJunk intent it starts is taken from the shadow
        // rather than launched.
        main.findViewById(R.id.junkfiel).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume, so the scan has begun by the time this returns.
        return Robolectric.buildActivity(ClearJunk.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the scans and the clean run on other threads). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the main looper
        // so results posted from the worker threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static ClearJunk scanned() throws Exception {
        ClearJunk junk = launch();
        // The action button is enabled only once the scan ends, so this marks a finished scan.
        await(() -> junk.getBinding().actionButton.isEnabled());
        return junk;
    }

    private static ArrayList<String> names(ClearJunk junk, int group) {
        ArrayList<String> names = new ArrayList<>();
        for (JunkItem item : junk.junkGroups.get(group).children) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void firstRunSeedsYesterdayAndScans() throws Exception {
        ClearJunk junk = launch();
        String seeded = AppPrefs.preferences.getString("last_junk_clean_time", null);
        long age = System.currentTimeMillis() - format.parse(seeded).getTime();
        // With no stored time, the first launch stores one about a day back; the window of 23 to
        // 25 hours gives the check some slack.
        assertTrue(age > 23 * 3600_000L && age < 25 * 3600_000L);
        assertFalse(junk.isFinishing());
        assertNotNull(junk.junkGroups);
    }

    @Test
    public void aCleanWithinTheHourGoesStraightToTheDoneScreen() throws Exception {
        // A clean ten minutes ago (600000 ms) falls within the hour, so the screen should skip
        // scanning.
        AppPrefs.preferences.edit().putString("last_junk_clean_time", format.format(new Date(System.currentTimeMillis() - 600_000L))).apply();
        ClearJunk junk = launch();
        Intent next = shadowOf(junk).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CLEAR_JUNK", next.getStringExtra("DATA_TYPE"));
        assertTrue(junk.isFinishing());
    }

    @Test
    public void scanFillsTheGroupsAndHeaderThenEnablesClean() throws Exception {
        ClearJunk junk = scanned();
        // Group 0 holds the running Game process; Mail has no process, so it does not appear.
        assertEquals(Collections.singletonList("Game"), names(junk, 0));
        assertEquals(Collections.singletonList("old.apk"), names(junk, 2));
        assertEquals(Collections.singletonList("cache.tmp"), names(junk, 3));
        assertEquals(Collections.singletonList("crash.log"), names(junk, 4));
        // 2000 KB from the process shadow, times 1024, gives bytes.
        assertEquals(2000L * 1024, junk.junkGroups.get(0).size);
        assertEquals(3000L, junk.junkGroups.get(2).size);
        // The header shows the label and the formatted total joined by " : ", so the text is built
        // the same way here.
        String total = cleanup.CleanUtil.formatSize(junk, junk.getTotalSize());
        assertEquals(junk.getString(R.string.junk_clean_total_size) + " : " + total,
                ((TextView) junk.getBinding().headerBinding.cardView).getText().toString());
        // Builds the row the adapter would show for group 2, child 0, to check its name, size text
        // and icon.
        View row = junk.adapter.getChildView(2, 0, true, null, junk.getBinding().listView);
        assertEquals("old.apk", ((TextView) row.findViewById(R.id.lstLevelItem_junkType)).getText().toString());
        assertEquals(cleanup.CleanUtil.formatSize(junk, 3000), ((TextView) row.findViewById(R.id.lstLevelItem_junkSize)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.idiconappchild)).getDrawable());
    }

    @Test
    public void cacheSizesAreEachAppsOwnLargestFirstUnderTheSystemCacheRow() throws Exception {
        ClearJunk junk = scanned();
        ArrayList<Long> sizes = new ArrayList<>();
        for (JunkItem item : junk.junkGroups.get(1).children) {
            sizes.add(item.size);
        }
        assertEquals(java.util.Arrays.asList(junk.getString(R.string.junk_clean_system_cache), "Game", "Mail"), names(junk, 1));
        // The first row is the sum of both apps, 4096 + 1024 = 5120; after it the apps follow
        // largest first, and the group size equals that row rather than twice the total.
        assertEquals(java.util.Arrays.asList(5120L, 4096L, 1024L), sizes);
        assertEquals(5120L, junk.junkGroups.get(1).size);
    }

    @Test
    public void itemsOfOneGroupAddUpTheirSizesAndSystemCacheItemsSortBySize() throws Exception {
        ClearJunk junk = scanned();
        ArrayList<JunkItem> batch = new ArrayList<>();
        // Two buckets of 10 and 20 bytes, each holding one .log file, are fed straight to the file
        // scan listener.
        for (long size : new long[]{10, 20}) {
            JunkItem file = new JunkItem(), bucket = new JunkItem();
            file.parentName = "/logs/" + size + ".log";
            bucket.children.add(file);
            bucket.size = size;
            batch.add(bucket);
        }
        new JunkFileScanListener(junk).onItemsFinished(batch);
        // The buckets land in the group holding crash.log, whose 50 bytes grow to 50 + 10 + 20 =
        // 80.
        assertEquals(50L + 10 + 20, junk.junkGroups.get(4).size);
        JunkItem small = new JunkItem(), big = new JunkItem();
        small.parentName = big.parentName = junk.getString(R.string.junk_clean_system_cache);
        big.size = 2;
        // Between two system-cache items, the one of size 0 compares as lower than the one of size
        // 2.
        assertEquals(-1, small.compareTo(big));
        assertEquals(1, big.compareTo(small));
    }

    @Test
    public void childTapSelectsAnUnselectedRowOutsideTheApkGroup() throws Exception {
        ClearJunk junk = scanned();
        android.widget.ExpandableListView list = junk.getBinding().listView;
        JunkItem tmpItem = junk.junkGroups.get(3).children.get(0);
        JunkItem apkItem = junk.junkGroups.get(2).children.get(0);
        list.expandGroup(2);
        list.expandGroup(3);
        // performItemClick takes flat list positions, which exist only for children of expanded
        // groups, hence the expandGroup calls first.
        list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(3, 0)), 0);
        list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        assertTrue(tmpItem.selected);
        assertFalse(apkItem.selected);
    }

    @Test
    public void cleanDeletesTheFilesStoresTheTimeAndOpensTheDoneScreen() throws Exception {
        ClearJunk junk = scanned();
        junk.getBinding().actionButton.performClick();
        // The button is disabled right after the click, before the clean thread finishes.
        assertFalse(junk.getBinding().actionButton.isEnabled());
        await(junk::isFinishing);
        assertFalse(apk.exists() || tmp.exists() || log.exists());
        ActivityManager manager = (ActivityManager) junk.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric records the package passed to killBackgroundProcesses; this is the game from
        // setUp's process list.
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
        long age = System.currentTimeMillis() - format.parse(AppPrefs.preferences.getString("last_junk_clean_time", null)).getTime();
        // The clean stores its own time, so the stored value must be from the last minute.
        assertTrue(age >= 0 && age < 60_000L);
        Intent next = shadowOf(junk).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CLEAR_JUNK", next.getStringExtra("DATA_TYPE"));
    }
}
