/*
 * Robolectric tests that drive the Boost, Cool and Saver screens from a normal app start through
 * to the Done screen. The setup installs three packages, gives them and this app daily usage
 * stats, grants the all-files access op and adds an external directory. Each flow test opens a
 * screen with open(), checks its app list with assertListsApps, taps the action, then checks that
 * a listed package was stopped, what was stored, and that Done opened through assertDone. The last
 * test stores future timestamps so that each screen skips straight to Done.
 */
package midalix.phone.cleaner.activity.fragment.coolBoost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowUsageStatsManager;

import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.Boost;
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.BoostCalculatedV2;
import midalix.phone.cleaner.activity.fragment.coolBoost.cooler.Cool;
import midalix.phone.cleaner.activity.fragment.coolBoost.saver.Saver;
import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class CoolBoostSaverTest {
    /**
     * The packages the screens are expected to list; assertListsApps compares rows against their
     * "Label " names, and assertStopped accepts any one of them.
     */
    private static final List<String> APPS = Arrays.asList("com.example.mail", "com.example.maps", "com.example.music");
    private Application app;
    private SharedPreferences prefs;
    private long start;

    @Before
    public void installRecentlyUsedApps() {
        app = RuntimeEnvironment.getApplication();
        // The app reads the static AppPrefs.preferences, so pointing it at the same "Preferences"
        // file lets the tests read the counters and timestamps the screens write.
        prefs = AppPrefs.preferences = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Taken before any screen runs, so it is a lower bound for the stored cleaned times and
        // the end of each usage window.
        start = System.currentTimeMillis();
        // Marks the all-files access op as allowed for this app, so screens that check it open
        // directly rather than sending the user to the settings page.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.addExternalDir("storage");
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        for (String name : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nonLocalizedLabel = "Label " + name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // This app's own package also gets usage stats, so the list assertion shows the screens
        // leave it out.
        for (String name : new String[] {APPS.get(0), APPS.get(1), APPS.get(2), app.getPackageName()}) {
            // Each entry spans the ten minutes (600000 ms) before start, ending at start.
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(name).setFirstTimeStamp(start - 600000).setLastTimeStamp(start).build());
        }
    }

    /** Opens a screen from the app's start: Splash, MainActivity, the tab, then the screen's tile. */
    private static <T extends Activity> T open(Class<T> screen, int tab, int tile) throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(tab).performClick();
        // The tab click navigates through posted work, so the looper must drain before the tile in
        // that tab can be found.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tile).performClick();
        // The tile click only records the intent in the shadow; the screen is then built from that
        // intent so it gets the same extras a real launch would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list shows a row with the label of each recent app but this one. */
    private static void assertListsApps(RecyclerView list) {
        // Lets the adapter's posted updates land before the rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not lay out views by itself, and the RecyclerView creates child rows
        // only during layout.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // A set makes the check ignore row order and collapses repeated labels.
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Label com.example.mail", "Label com.example.maps", "Label com.example.music")), labels);
    }

    private void assertStopped() {
        // The shadow keeps the package last passed to killBackgroundProcesses, so this only shows
        // that one of the listed apps was the last one stopped.
        assertTrue(APPS.contains(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage()));
    }

    private static void assertDone(Activity screen, String dataType) {
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(dataType, done.getStringExtra("DATA_TYPE"));
        // Done must replace the screen, not stack on top of it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void boostStopsTheListedAppsCountsThemStoresTheBoostAndOpensDone() throws Exception {
        Boost boost = open(Boost.class, R.id.info, R.id.idboost);
        // Before boosting, the counter shows the number of listed apps.
        assertEquals("3", boost.getBinding().textViewBoostApps.getText().toString());
        assertListsApps(boost.getBinding().recyclerViewVirus);

        boost.getBinding().clBoost.performClick();
        // The boost button starts BoostCalculatedV2 for a result under request code 10.
        ShadowActivity.IntentForResult calculation = shadowOf(boost).getNextStartedActivityForResult();
        assertEquals(10, calculation.requestCode);
        // Building the calculation screen is what stops the apps; it then sets RESULT_OK.
        BoostCalculatedV2 calculated = Robolectric.buildActivity(BoostCalculatedV2.class, calculation.intent).setup().get();
        assertStopped();
        assertEquals(Activity.RESULT_OK, shadowOf(calculated).getResultCode());

        // Robolectric does not pass results between separately built activities, so the result is
        // handed back to Boost by hand.
        shadowOf(boost).receiveResult(calculation.intent, Activity.RESULT_OK, null);
        // The counter text, saved values and Done launch come from delayed work, which one second
        // of looper time lets run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3 of 3 apps found", boost.getBinding().textViewBoostApps.getText().toString());
        assertEquals(3, prefs.getInt("TOTAL_APPS_BOOSTED", 0));
        // The stored time lies at least three minutes (180000 ms) after start, so it is a future
        // time.
        assertTrue(prefs.getLong("BOOST_LAST_CLEANED_TIME", 0) >= start + 3 * 60000);
        assertDone(boost, "BOOST");
    }

    @Test
    public void coolStopsTheListedAppsWithTheCounterStoresTheCoolingAndOpensDone() throws Exception {
        Cool cool = open(Cool.class, R.id.dashboard, R.id.idcooler);
        // Cool needs no calculation screen; the click alone stops the apps.
        assertListsApps(cool.requireBinding().recyclerViewVirus);

        cool.requireBinding().clCool.performClick();
        assertStopped();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3", cool.requireBinding().counterText.getText().toString());
        assertEquals(3, prefs.getInt("TOTAL_APPS_COOLER", 0));
        // For Cool the stored time lies at least four minutes (240000 ms) after start.
        assertTrue(prefs.getLong("COOL_LAST_CLEANED_TIME", 0) >= start + 4 * 60000);
        assertDone(cool, "COOLER");
    }

    @Test
    public void saverStopsTheListedAppsAndOpensDone() throws Exception {
        Saver saver = open(Saver.class, R.id.tools, R.id.idsvaer);
        assertListsApps(saver.getBinding().recyclerViewVirus);

        saver.getBinding().clSaver.performClick();
        assertStopped();
        // Saver stores no counter here; the check is the stopped app and the Done launch.
        assertDone(saver, "BATTERY_SAVER");
    }

    @Test
    public void eachScreenGoesStraightToDoneBeforeItsTimeHasPassed() throws Exception {
        // One hour (3600000 ms) ahead, later than both the three- and four-minute windows, so
        // every screen sees its time as not yet passed.
        long later = start + 3600000;
        prefs.edit().putLong("BOOST_LAST_CLEANED_TIME", later).putLong("COOL_LAST_CLEANED_TIME", later)
                .putLong("BATTERY_SAVER_TIMER", later).commit();
        assertDone(open(Boost.class, R.id.info, R.id.idboost), "BOOST");
        assertDone(open(Cool.class, R.id.dashboard, R.id.idcooler), "COOLER");
        Saver saver = open(Saver.class, R.id.tools, R.id.idsvaer);
        assertDone(saver, "BATTERY_SAVER");
        // When Saver skips ahead it never builds its list adapter.
        assertNull(saver.adapter);
    }
}
