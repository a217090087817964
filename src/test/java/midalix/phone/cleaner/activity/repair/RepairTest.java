/*
 * Robolectric tests for the system repair screen, opened from the Home tab's repair tile. On open,
 * Repair runs its own threads (Repair.RepairThread and RepairWorker), which send LightService a
 * clean request, fill both progress bars, store a last_repair timestamp and open Done with
 * REPAIR_SYSTEM. The setup installs two launchable apps, each with a real APK file and an icon,
 * and two running processes: this app and a sync process belonging to the mail app. finishWork
 * joins those threads and drains the main looper, so it must run before any assertion on their
 * results. Other tests check the header, the live chart, and that destroying the screen or
 * pressing Back stops the work.
 */
package midalix.phone.cleaner.activity.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import com.github.mikephil.charting.data.LineData;
import memory.RamBooster;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.repair.ram.LightService;
import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private ActivityManager activityManager;

    @Before
    public void installLaunchableAppsAndARunningProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.preferences = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.addExternalDir("storage");
        // Gives this app and the two installed apps an icon, so icon lookups through the package
        // manager return a drawable.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.BLUE));
        for (String name : new String[] {"com.example.mail", "com.example.maps"}) {
            shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.GREEN));
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = "Label " + name;
            info.applicationInfo.sourceDir = folder.newFile(name + ".apk").getPath();
            shadowOf(app.getPackageManager()).installPackage(info);
            // A launcher entry for each package, so a MAIN/LAUNCHER query restricted to that
            // package resolves to an activity.
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = name;
            launcher.activityInfo.name = name + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name), launcher);
        }
        // Process 1 is this app; process 2 is a sync process whose package list names
        // com.example.mail, the package the clean is expected to stop.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()}),
                new ActivityManager.RunningAppProcessInfo("com.example.mail:sync", 2, new String[] {"com.example.mail"})));
    }

    /** Opens the repair from the app's start: Splash, MainActivity, the Home tab's repair tile. */
    private static Intent fromApp() throws Exception {
        Activity main = AppStart.launch();
        // Home is the tab shown at start, so the repair tile can be clicked without switching
        // tabs.
        main.findViewById(R.id.idrepairbuttonsystem).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static Repair open() throws Exception {
        return Robolectric.buildActivity(Repair.class, fromApp()).setup().get();
    }

    /** Waits for the repair's threads, then runs what they posted to the UI. */
    private static void finishWork() throws InterruptedException {
        // Joins every live thread of the repair's two thread types, allowing up to 10 seconds
        // each.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof Repair.RepairThread || thread instanceof RepairWorker) thread.join(10000);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float points(Repair repair) {
        shadowOf(Looper.getMainLooper()).idle();
        // Entry count of the chart's data; the float lets callers compare it with plain
        // arithmetic.
        return ((LineData) repair.binding.lineChartLiner.getData()).getEntryCount();
    }

    @Test
    public void repairCleansTheProcessesRepairsEachAppAndOpensDone() throws Exception {
        Repair repair = open();
        finishWork();

        // The repair asks LightService to clean with the action "action.clean".
        Intent clean = shadowOf(app).getNextStartedService();
        assertEquals(LightService.class.getName(), clean.getComponent().getClassName());
        assertEquals("action.clean", clean.getAction());
        assertNull(repair.getRamBooster());
        // Robolectric does not run started services by itself, so the clean is run here with start
        // id 1.
        Robolectric.buildService(LightService.class, clean).create().startCommand(0, 1);
        // Only the mail sync process belongs to another package, so com.example.mail is the
        // package stopped.
        assertEquals("com.example.mail", shadowOf(activityManager).getBackgroundPackage());
        assertNull(RamBooster.scanResult);

        assertTrue(repair.binding.progressrp.getMax() >= 1);
        // Each progress bar ends at its maximum, and the first one has a maximum of at least 1.
        assertEquals(repair.binding.progressrp.getMax(), repair.binding.progressrp.getProgress());
        assertEquals(repair.binding.progressboot.getMax(), repair.binding.progressboot.getProgress());
        assertTrue(repair.binding.summary.getText().toString().matches("Repaired with .* cache cleared"));
        assertEquals(View.GONE, repair.binding.progressBar.getVisibility());
        assertEquals(R.drawable.check_mark, shadowOf(repair.binding.statusIcon.getDrawable()).getCreatedFromResId());

        String lastRepair = AppPrefs.preferences.getString("last_repair", null);
        // Stored in the shape yyyy-MM-dd HH:mm:ss.
        assertTrue(lastRepair.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Intent done = shadowOf(repair).getNextStartedActivity();
        assertEquals("REPAIR_SYSTEM", done.getStringExtra("DATA_TYPE"));
        assertTrue(repair.isFinishing());
        DoneActivity doneScreen = Robolectric.buildActivity(DoneActivity.class, done).setup().get();
        // The Done screen shows the same stored timestamp after "Last repair: ".
        assertEquals("Last repair: " + lastRepair, ((TextView) doneScreen.findViewById(R.id.idjunktotalcleand)).getText().toString());
    }

    @Test
    public void headerShowsTheReleaseAndStorageAndTheChartGainsPointsUntilTheScreenGoes() throws Exception {
        ActivityController<Repair> controller = Robolectric.buildActivity(Repair.class, fromApp()).setup();
        Repair repair = controller.get();
        // The header joins the release name and SDK level, with tab characters around the SDK
        // number.
        assertEquals("Android : " + Build.VERSION.RELEASE + " - SDK version (\t" + Build.VERSION.SDK_INT + "\t)",
                repair.binding.titleandroid.getText().toString());
        assertTrue(repair.binding.totalstorage.getText().toString().matches(".+ of .+"));
        float before = points(repair);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // Over 1400 ms of looper time the chart must gain at least two entries.
        assertTrue(points(repair) >= before + 2);
        finishWork();
        // Destroyed without Back (a rotation), the chart stops.
        controller.pause().stop().destroy();
        // Taken after destroy, so any later growth would mean the chart was still updating.
        float after = points(repair);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(after, points(repair), 0f);
    }

    @Test
    public void backFinishesTheScreenAndStopsTheWork() throws Exception {
        // Built without setup(), stopping at resume, so Back is pressed on a screen that is
        // running.
        Repair repair = Robolectric.buildActivity(Repair.class, fromApp()).create().start().resume().get();
        repair.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(repair.isFinishing());
        finishWork();
        // Three seconds of looper time give any leftover delayed work the chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back removes the chart data, and no Done screen is ever started.
        assertNull(repair.binding.lineChartLiner.getData());
        assertNull(shadowOf(repair).getNextStartedActivity());
    }
}
