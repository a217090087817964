/*
 * Robolectric tests of the app's start and shared plumbing: Splash seeding and hand-off, the
 * whitelist and storage gate on each screen, the Application's globals and bottom tabs, and the ad
 * helpers' fallback. Splash does its work off the main thread, so runSplash alternates draining
 * the looper with short sleeps until MainActivity is started. setUp installs the shared
 * "Preferences" file as AppPrefs.preferences and empties the whitelist cache before every test.
 */
package midalix.phone.cleaner.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.AdmobConfig;
import ads.FacebookConfig;
import app.whitelist.WhiteListStore;
import appstate.GlobalState;
import kotlin.Unit;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.receiver.BatteryBroadcastReceiver;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.main.MainActivity;
import midalix.phone.cleaner.config.Config;
import model.CpuCore;
import model.TestItem;
import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SharedPreferences store;

    @Before
    public void openStore() {
        store = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        AppPrefs.preferences = store;
        // An empty cache makes the next screen seed the whitelist again.
        WhiteListStore.cache = new ArrayList();
    }

    private static Intent runSplash(Activity splash) throws InterruptedException {
        // Polls up to 2000 times with 10 ms pauses, about 20 seconds, returning the first activity
        // Splash starts.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("Splash handed on to no screen");
    }

    @Test
    public void splashSeedsTheTestsOnceCollectsTheDeviceAndOpensMain() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = runSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The 40 step only moves the bar: main opens once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // The progress bar reaches 100 before the hand-off.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressSplash)).getProgress());
        assertTrue(store.getBoolean("hardware_check", false));
        // The seed writes 0, untried, for each test, vibration included.
        assertEquals(0, store.getInt("vibration", -1));
        int cores = Runtime.getRuntime().availableProcessors();
        // The core count and the CPU core list both match the processor count the JVM reports.
        assertEquals(cores, next.getIntExtra("coresCount", -1));
        List<CpuCore> list = next.getParcelableArrayListExtra("cpuCoresList");
        assertEquals(cores, list.size());
        List<TestItem> tests = next.getParcelableArrayListExtra("testList");
        // The eleven hardware tests the grid shows are passed along in the intent.
        assertEquals(11, tests.size());
        // appCount equals the number of packages the package manager reports as installed.
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0).size(),
                next.getIntExtra("appCount", -1));

        // Seeded once: a stored result survives the next start.
        store.edit().putInt("vibration", 2).apply();
        runSplash(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(2, store.getInt("vibration", -1));
    }

    @Test
    public void everyScreenSeedsTheWhitelistAndOpensScreensOnlyWithStorageAccess() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        DoneActivity screen = Robolectric.buildActivity(DoneActivity.class).setup().get();
        JSONArray saved = new JSONArray(store.getString("whiteList", "[]"));
        // Creating any screen writes ten default whitelist paths; the first is the Music folder
        // under external storage.
        assertEquals(10, saved.length());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Music").getPath(), saved.getString(0));
        // Creating the screen leaves the test's preferences object in place.
        assertSame(store, AppPrefs.preferences);

        // With the op denied, startActivityIfPermitted opens the all-files access settings page
        // and keeps the screen open.
        allFilesAccess(screen, android.app.AppOpsManager.MODE_ERRORED);
        screen.startActivityIfPermitted(MainActivity.class, "ALL_SCAN");
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());
        assertFalse(screen.isFinishing());

        allFilesAccess(screen, android.app.AppOpsManager.MODE_ALLOWED);
        screen.startActivityIfPermitted(MainActivity.class, "ALL_SCAN");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // With access allowed, the target opens with the given DATA_TYPE and the calling screen
        // finishes.
        assertEquals("ALL_SCAN", opened.getStringExtra("DATA_TYPE"));
        assertTrue(screen.isFinishing());
    }

    private static void allFilesAccess(Context context, int mode) {
        shadowOf((android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), mode);
    }

    @Test
    public void theApplicationSetsUpTheBatteryStateAndTheTabsSwitch() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        // Starting the app creates the Config instance, stores the Application in GlobalState and
        // builds the battery UI state.
        assertNotNull(Config.instance);
        assertSame(RuntimeEnvironment.getApplication(), GlobalState.application);
        assertNotNull(GlobalState.batteryViewModel.uiState);
        // A BatteryBroadcastReceiver is registered on the application context.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver() instanceof BatteryBroadcastReceiver));
        int[] tabs = {R.id.hardware, R.id.info, R.id.tools, R.id.me, R.id.dashboard};
        // Each bottom tab click moves the NavController to that destination and marks the tab
        // selected.
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, main.navController.getCurrentDestination().getId());
            assertTrue(main.findViewById(tab).isSelected());
        }
    }

    @Test
    public void adHelpersHandOnWhenNoAdShows() {
        Activity activity = Robolectric.buildActivity(DoneActivity.class).setup().get();
        // A one-element array acts as a counter the lambda can change.
        int[] steps = {0};
        kotlin.jvm.functions.Function0<Unit> next = () -> { steps[0]++; return Unit.INSTANCE; };
        AdmobConfig.setup(activity);
        AdmobConfig admob = new AdmobConfig(activity);
        admob.showInterstitial(next);
        admob.showAd(next);
        admob.loadNativeAd(next);
        FacebookConfig facebook = new FacebookConfig(activity);
        facebook.showAd(next);
        facebook.showInterstitial(next);
        facebook.loadNativeAd(next);
        // Six calls give six counts, so each helper calls its continuation once when no ad shows.
        assertEquals(6, steps[0]);
        // None of the helpers starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
