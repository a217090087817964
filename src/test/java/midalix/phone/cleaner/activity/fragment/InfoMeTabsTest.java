/*
 * Tests the Info and Me tabs by launching the app, moving the bottom bar's nav controller to one
 * tab and reading its views. The class also holds static helpers that DashboardTest and
 * ToolsTabTest import. setUp installs 4 GiB of RAM with 1 GiB free, /data at 1000 blocks with 250
 * free, /system at 100 blocks with 50 free, a mounted external store and all-files access, and
 * every expected percentage is worked from those numbers. waitFor and clickAndNext reach
 * background work by idling the main looper, where results posted from other threads are applied.
 */
package midalix.phone.cleaner.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.dashboard.MemoryDetailsLoader;
import app.ui.binding.InfoBinding;
import com.github.mikephil.charting.data.LineDataSet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.empty.config.ConfigEmpty;
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.Boost;
import midalix.phone.cleaner.activity.main.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import prefs.Prefs;
import storage.AppPrefs;

/** Issue 6: the Info and Me tabs, reached from the app's start through the bottom bar's graph. */
@RunWith(RobolectricTestRunner.class)
public class InfoMeTabsTest {
    /**
     * One gibibyte, 2^30 bytes.
     */
    static final long GIB = 1L << 30;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        storage.AppPrefs.preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available: 3.0 GB of 4.0 GB used, which is 75 %.
        memory.totalMem = 4 * GIB;
        memory.availMem = GIB;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 4096-byte blocks: /data 1000 of which 250 free, /system 100 of which 50 free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        // /data has 750 of 1000 blocks used, 75 %. /system holds 409,600 bytes, shown as 400.0 KB,
        // of which 200.0 KB is used, 50 %.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 50, 50);
        storageAccess(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Grants or takes back all-files access, which the app checks through Environment.isExternalStorageManager. */
    static void storageAccess(boolean granted) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid, context.getPackageName(),
                granted ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    /** Starts the app and opens one tab; returns the host activity. */
    static MainActivity openTab(int tab) throws Exception {
        // navigate only queues the fragment transaction; the idle runs it, so the tab's views
        // exist when the method returns.
        MainActivity main = (MainActivity) AppStart.launch();
        main.navController.navigate(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles between the click and the read so starts posted to the main looper are caught too.
     * Returns null when nothing was started, and it consumes the intent, so a second call sees the
     * next one.
     */
    static Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back to it). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, without failing, so callers
        // check the condition again afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Info info(MainActivity main) {
        // main_fragment hosts the navigation graph, and its primary navigation fragment is the tab
        // now shown. The cast throws if Info is not the current tab.
        return (Info) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void infoChartTakesOnePointASecondAndKeepsFifteen() throws Exception {
        MainActivity main = openTab(R.id.info);
        Info info = info(main);
        // One point exists as soon as the tab opens.
        assertEquals(1, ((LineDataSet) info.binding.lineChartLiner.getData().getDataSetByIndex(0)).mEntries.size());
        assertEquals("75 %", text(main, R.id.txtRamPercent));
        assertEquals(75, info.binding.progressRam.getProgress());
        assertEquals("3.0 GB of 4.0 GB", text(main, R.id.txtUsedram));
        // The first point's y is the used RAM, 3 GiB, within a tolerance of 1.
        assertEquals(3f * GIB, ((LineDataSet) info.binding.lineChartLiner.getData().getDataSetByIndex(0)).mEntries.get(0).getY(), 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four more seconds add four points: 1 + 4 = 5.
        assertEquals(5, ((LineDataSet) info.binding.lineChartLiner.getData().getDataSetByIndex(0)).mEntries.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 34 seconds in all there would be 35 points, but the series keeps only the latest
        // 15.
        assertEquals(15, ((LineDataSet) info.binding.lineChartLiner.getData().getDataSetByIndex(0)).mEntries.size());
        // Paused, the tab stops sampling; resumed, it takes a point a second again (x steps by 2).
        info.onPause();
        float lastX = lastX(info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(15f, info.binding.lineChartLiner.getData().getEntryCount(), 0f);
        assertEquals(lastX, lastX(info), 0f);
        info.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With x stepping by 2, an advance of 4 after one second means two points were added since
        // the resume.
        assertEquals(lastX + 4, lastX(info), 0f);
    }

    private static float lastX(Info info) {
        java.util.List<com.github.mikephil.charting.data.Entry> points = ((LineDataSet) info.binding.lineChartLiner.getData().getDataSetByIndex(0)).mEntries;
        // The newest point's x; throws if the series is empty.
        return points.get(points.size() - 1).getX();
    }

    @Test
    public void infoDetailCardsAreFilled() throws Exception {
        MainActivity main = openTab(R.id.info);
        // The detail cards fill in later than the views appear, so the test waits until the system
        // card has text.
        waitFor(() -> text(main, R.id.txtSystemPercent).length() > 0);
        assertEquals("75 %", text(main, R.id.txtInternalPercent));
        assertEquals(Environment.getDataDirectory().getPath(), text(main, R.id.txtInternalPath));
        assertEquals("50 %", text(main, R.id.txtSystemPercent));
        assertEquals("200.0 KB of 400.0 KB", text(main, R.id.txtUsedSystem));
        assertEquals("( 0 )", text(main, R.id.txtImageCount));
        assertEquals("( 0 B )", text(main, R.id.txtDocumentSize));
        // Swap from /proc/meminfo is in kB: 2 GiB total, 512 MiB free.
        Info info = info(main);
        // Keys are the lower-cased /proc/meminfo names. 2097152 kB is 2 GiB and 524288 kB is 512
        // MiB.
        info.getMeminfoMap().put("swaptotal", "2097152");
        info.getMeminfoMap().put("swapfree", "524288");
        // Runs the loader's suspend load to completion on the test thread, so it reads the edited
        // map: used swap is 2048 − 512 = 1536 MiB, shown as "1.5 GB of 2.0 GB" and "75 %".
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new MemoryDetailsLoader(info).load(c));
        assertEquals(View.VISIBLE, main.findViewById(R.id.swapCard).getVisibility());
        assertEquals("1.5 GB of 2.0 GB", text(main, R.id.txtUsedSwap));
        assertEquals("75 %", text(main, R.id.txtSwapPercent));
    }

    @Test
    public void infoButtonsOpenTheirScreens() throws Exception {
        MainActivity main = openTab(R.id.info);
        // clickAndNext consumes each intent, so each button's action or component is checked on
        // its own.
        assertEquals("android.settings.APP_MEMORY_USAGE", clickAndNext(main, R.id.idfunctionram).getAction());
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", clickAndNext(main, R.id.idstorage).getAction());
        assertEquals(Boost.class.getName(), clickAndNext(main, R.id.idboost).getComponent().getClassName());
    }

    @Test
    public void meShowsThreatsAndLastScan() throws Exception {
        MainActivity main = openTab(R.id.me);
        // With nothing stored, the count reads 0 and the scan date reads never.
        assertEquals("Threats found : 0", text(main, R.id.textfoundMe));
        assertEquals("Last scan : never", text(main, R.id.idlastScan));
        // The threat count goes through Prefs and the scan time through AppPrefs, and the tab
        // reads both.
        Prefs.putString("number_found", "3");
        AppPrefs.preferences.edit().putString("lastScan", "today").apply();
        // Leaving for Info and coming back makes the Me tab read the stored values again.
        main.navController.navigate(R.id.info);
        main.navController.navigate(R.id.me);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Threats found : 3", text(main, R.id.textfoundMe));
        assertEquals("Last scan : today", text(main, R.id.idlastScan));
    }

    @Test
    public void meRowsOpenSettingsShareAndExport() throws Exception {
        MainActivity main = openTab(R.id.me);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, clickAndNext(main, R.id.iddonotdisturb).getAction());
        assertEquals(ConfigEmpty.class.getName(), clickAndNext(main, R.id.idemptysettings).getComponent().getClassName());
        // The share row starts a chooser; the intent to share sits inside it as EXTRA_INTENT.
        Intent share = clickAndNext(main, R.id.idsharapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=midalix.phone.cleaner"));

        main.findViewById(R.id.rel_export).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "info/Phone Tools-Info.txt");
        // The wait ends once btn_open is in the layout, and only then is the report file read.
        waitFor(() -> main.findViewById(R.id.btn_open) != null);
        String report = new String(Files.readAllBytes(file.toPath()));
        assertTrue(report.startsWith("Device Info"));
        // The report holds a "Code name" entry whose value is Build.VERSION.CODENAME.
        assertTrue(report.contains("Code name") && report.contains(": " + Build.VERSION.CODENAME));
        Intent sent = clickAndNext(main, R.id.btn_open).getParcelableExtra(Intent.EXTRA_INTENT);
        // The report goes out as a content-scheme Uri rather than a file path.
        assertEquals("content", ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
