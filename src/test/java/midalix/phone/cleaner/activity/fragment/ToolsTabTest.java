/*
 * Tests the Tools tab: its device header and live battery line, the shortcut tiles, the battery
 * information screen on a narrow display, and the APK check. The APK check picks a file, reads its
 * package details and opens AppInfo with a verdict. The class reuses the setup and static helpers
 * of InfoMeTabsTest, so RAM, storage, preferences and all-files access start from the same values.
 * The APK tests build real APK files in external storage with AppsTest.apk. They drive
 * ApkInfoLoaderCoroutine either through the chooser dialog or by calling invokeSuspend directly,
 * then wait for the intent it starts.
 */
package midalix.phone.cleaner.activity.fragment;

import static midalix.phone.cleaner.activity.fragment.InfoMeTabsTest.clickAndNext;
import static midalix.phone.cleaner.activity.fragment.InfoMeTabsTest.openTab;
import static midalix.phone.cleaner.activity.fragment.InfoMeTabsTest.storageAccess;
import static midalix.phone.cleaner.activity.fragment.InfoMeTabsTest.text;
import static midalix.phone.cleaner.activity.fragment.InfoMeTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import appstate.GlobalState;
import battery.BatteryState;
import chooser.ChooserDialog;
import kotlin.Unit;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.apps.AppsTest;
import midalix.phone.cleaner.activity.apps.details.AppInfo;
import midalix.phone.cleaner.activity.battery.BatteryTest;
import midalix.phone.cleaner.activity.battery.activity.BatteryInfoActivity;
import midalix.phone.cleaner.activity.empty.activity.Empty;
import midalix.phone.cleaner.activity.fragment.coolBoost.saver.Saver;
import midalix.phone.cleaner.activity.fragment.hardware.root.RootCheck;
import midalix.phone.cleaner.activity.main.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import prefs.Prefs;
import storage.AppPrefs;

/** Issue 7: the Tools tab, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
    @Before
    public void setUp() {
        // Calls the other class's setUp on a throwaway instance. It sets shared shadow and
        // preference state rather than fields, so its effect holds for this test.
        new InfoMeTabsTest().setUp();
    }

    static Tools tools(MainActivity main) {
        // Same lookup as InfoMeTabsTest.info: the tab now shown in the nav host, cast to Tools.
        return (Tools) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void headerAndLiveBatteryLine() throws Exception {
        MainActivity main = openTab(R.id.tools);
        // The header is manufacturer and model separated by one space; the model line wraps the
        // SDK number in tab characters.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(main, R.id.headPersonal));
        assertEquals("Android : " + Build.VERSION.RELEASE + " - SDK version (\t" + Build.VERSION.SDK_INT + "\t)", text(main, R.id.titleModel));
        // Robolectric's environment is expected to report no root.
        assertEquals("Your device is not rooted", text(main, R.id.rootText));
        // 1 h 5 min left at 87 %, charging.
        GlobalState.batteryViewModel.uiState.setValue(new BatteryState(87, 87, 100, 1, 2, 4000, 30f, "Li-ion", 0, 0, 0, 0L, 3_900_000L, 0L, true));
        // Idling delivers the new state to the tab's observers. 3,900,000 ms is 3900 s, or 65 min,
        // shown as "1 h 05 m" with the minutes padded to two digits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Time remaining 1 h 05 m", text(main, R.id.lastrepair));
        // Level 87 of scale 100 is shown as "87%", with no space before the sign, unlike the "75
        // %" labels on the other tabs.
        assertEquals("87%", text(main, R.id.idlevelbattery));
        assertEquals("Charging : true", text(main, R.id.idtexttitlerepair));
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        MainActivity main = openTab(R.id.tools);
        // clickAndNext consumes each intent, so every shortcut is checked on its own.
        assertEquals(BatteryInfoActivity.class.getName(), clickAndNext(main, R.id.function_battery_saver).getComponent().getClassName());
        assertEquals(RootCheck.class.getName(), clickAndNext(main, R.id.idRootCheck).getComponent().getClassName());
        assertEquals(Saver.class.getName(), clickAndNext(main, R.id.idsvaer).getComponent().getClassName());
        assertEquals(Empty.class.getName(), clickAndNext(main, R.id.idemptyfolder).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w320dp-h720dp") // Robolectric's text lines are taller than a device's
    public void batteryInformationShowsEveryValueOnANarrowScreen() throws Exception {
        MainActivity main = openTab(R.id.tools);
        Intent open = clickAndNext(main, R.id.function_battery_saver);
        // Stored before the screen is built, so it opens with these settings.
        BatteryTest.writeSettings(1, 60_000, 1);
        // Sent before the screen is built, so registering for ACTION_BATTERY_CHANGED returns it at
        // once. Temperature is in tenths of a degree (305 → 30.5 ℃) and voltage in millivolts
        // (3590 → 3.59 V).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 73).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_VOLTAGE, 3590)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        BatteryInfoActivity screen = Robolectric.buildActivity(BatteryInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // shown[i] is the text expected in ids[i], so the two arrays must keep the same length and
        // order.
        String[] shown = {"73%", "30.5 \u2103", "3.59 V", "Good", "Li-ion"};
        int[] ids = {R.id.btr1, R.id.btr4, R.id.btr5, R.id.btr8, R.id.btr9};
        for (int i = 0; i < ids.length; i++) {
            TextView value = screen.findViewById(ids[i]);
            assertEquals(shown[i], value.getText().toString());
            // One line and a width greater than the measured text mean the value is neither
            // wrapped nor cut.
            assertTrue(value.getLineCount() == 1 && value.getWidth() > value.getPaint().measureText(shown[i]));
        }
        int height = screen.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.hapticFeedbackSwitch, R.id.soundEffectsSwitch, R.id.screenOffTimeoutSpinner}) {
            int[] at = new int[2];
            View control = screen.findViewById(id);
            control.getLocationInWindow(at);
            // Each control must have a height and end within the decor view's height, that is, lie
            // fully on screen without scrolling.
            assertTrue(control.getHeight() > 0 && at[1] + control.getHeight() <= height);
        }
    }

    @Test
    public void apkCheckAsksForStorageAccessFirst() throws Exception {
        // Access is withdrawn before the tab opens.
        storageAccess(false);
        MainActivity main = openTab(R.id.tools);
        main.findViewById(R.id.idapkcheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Storage permission needed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The chooser must not open while access is missing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChooserDialog);
    }

    /** An APK file in external storage whose manifest asks for these permissions and receives these actions. */
    static File apkFile(String name, String[] permissions, String... actions) throws Exception {
        // Files.copy throws if the name already exists, so each call within one test needs a new
        // name.
        File apk = new File(Environment.getExternalStorageDirectory(), name);
        // Builds the file in a fresh temp directory with package name com.example.demo and the
        // given manifest permissions and receiver actions, then copies it into place.
        Files.copy(AppsTest.apk(Files.createTempDirectory("apk").toFile(), "com.example.demo", permissions, actions).toPath(), apk.toPath());
        return apk;
    }

    @Test
    public void apkCheckPicksAnApkAndOpensItsDetailsWithTheScansVerdict() throws Exception {
        // The manifest asks to send and read SMS and to draw overlay windows, and it receives
        // incoming SMS broadcasts. The test expects this combination to be scored Malware.
        File apk = apkFile("demo.apk", new String[]{"SEND_SMS", "READ_SMS", "SYSTEM_ALERT_WINDOW"}, "android.provider.Telephony.SMS_RECEIVED");
        // A one-byte non-APK file sits next to it, yet the chooser must list only the APK, so its
        // count is 1.
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), new byte[]{1});
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.demo";
        info.versionName = "1.2";
        info.setLongVersionCode(12);
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Demo";
        info.applicationInfo.minSdkVersion = 24;
        Context context = RuntimeEnvironment.getApplication();
        // getPackageArchiveInfo on this path now returns the stub, which supplies the label,
        // minimum SDK and version code the details intent must carry.
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);

        MainActivity main = openTab(R.id.tools);
        main.findViewById(R.id.idapkcheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooserDialog chooser = (ChooserDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, chooser.adapter.getCount());
        assertEquals("demo.apk", chooser.adapter.getItem(0).name);
        // Select stays disabled until a row is marked; the mark control lives in the row view
        // built by getView.
        assertFalse(chooser.selectButton.isEnabled());
        View row = chooser.adapter.getView(0, null, (ListView) chooser.findViewById(R.id.fileList));
        row.findViewById(R.id.file_mark).performClick();
        // The button counts marked rows, here "Select (1) " with a trailing space.
        assertEquals("Select (1) ", chooser.selectButton.getText().toString());
        chooser.selectButton.performClick();
        // peek leaves the intent in place so the line below can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertFalse(chooser.isShowing());
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("apk_scan", details.getStringExtra("scan_mode"));
        assertEquals("Demo", details.getStringExtra("appNameApp"));
        // Numbers travel as strings: minSdkVersion 24 becomes "24" and the long version code 12
        // becomes "12".
        assertEquals("24", details.getStringExtra("minSdkVersion"));
        assertEquals("12", details.getStringExtra("versionCode"));
        // The progress dialog shown while loading must be closed too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Malware", details.getStringExtra("predictionApp"));
        // Building AppInfo with this intent stores the summary, made of the label "Demo" plus
        // ".apk" rather than the file name demo.apk, and the verdict in lower case.
        Robolectric.buildActivity(AppInfo.class, details).setup();
        assertEquals("Last APK : (Demo.apk) malware", AppPrefs.preferences.getString("apkInfoName", null));

        // A camera app's manifest is scored too, and gets another verdict.
        File camera = apkFile("camera.apk", new String[]{"CAMERA", "INTERNET"});
        // Runs the loader directly on the path with no continuation; no PackageInfo stub is
        // registered for this file.
        new ApkInfoLoaderCoroutine(tools(main), new String[]{camera.getPath()}, null).invokeSuspend(Unit.INSTANCE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        String verdict = shadowOf(main).getNextStartedActivity().getStringExtra("predictionApp");
        // The verdict doubles as the failure message, so an unexpected one is shown in the report.
        assertTrue(verdict, verdict.equals("Safe") || verdict.equals("Risky"));
    }

    @Test
    public void apkCheckReportsAMissingOrUnreadableChoice() throws Exception {
        MainActivity main = openTab(R.id.tools);
        Tools tools = tools(main);
        new ApkInfoLoaderCoroutine(tools, null, null).invokeSuspend(Unit.INSTANCE);
        // A null path array must show "Could not load the file" somewhere in the window's view
        // tree.
        waitFor(() -> hasText(main.getWindow().getDecorView(), "Could not load the file"));
        assertTrue(hasText(main.getWindow().getDecorView(), "Could not load the file"));
        // A path to no file must show "The file does not exist".
        new ApkInfoLoaderCoroutine(tools, new String[]{"/nowhere/x.apk"}, null).invokeSuspend(Unit.INSTANCE);
        waitFor(() -> hasText(main.getWindow().getDecorView(), "The file does not exist"));
        assertTrue(hasText(main.getWindow().getDecorView(), "The file does not exist"));
        // A file that is no APK closes the progress dialog and opens nothing.
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.apk");
        Files.write(bad.toPath(), new byte[]{1});
        new ApkInfoLoaderCoroutine(tools, new String[]{bad.getPath()}, null).invokeSuspend(Unit.INSTANCE);
        // Read right after the call, while the progress dialog is the latest one shown.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // null means no activity was started for the bad file.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resumeShowsLastApkAndEmptyFolderResults() throws Exception {
        MainActivity main = openTab(R.id.tools);
        assertEquals("No APK checked yet", text(main, R.id.idapkscan));
        assertEquals("No empty folders cleaned yet", text(main, R.id.idemptydsg));
        // The last APK text is stored through AppPrefs and the empty-folder result through Prefs;
        // the tab reads each from its own store.
        AppPrefs.preferences.edit().putString("apkInfoName", "Last APK : (a.apk) safe").apply();
        Prefs.putString("VALUE_EMPTY_FOLDER", "Empty folders deleted");
        main.navController.navigate(R.id.me);
        main.navController.navigate(R.id.tools);
        // Going to Me and back makes the Tools tab read them again; the idle runs both
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Last APK : (a.apk) safe", text(main, R.id.idapkscan));
        assertEquals("Empty folders deleted", text(main, R.id.idemptydsg));
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals text. It stops at
     * the first match and returns false when none is found.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
