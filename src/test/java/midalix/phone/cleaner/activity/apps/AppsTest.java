/*
 * Drives the app-management screens end to end under Robolectric. Packages are installed whose
 * APKs are built with aapt, so their manifests carry real permissions and receiver actions.
 * runLoader opens a loading screen from the Dashboard and waits for it to finish. The static
 * result lists ResultLoadApps.apps and ResultLoadAnti.results are what the loaders fill and the
 * list screens read. The list-screen tests set those lists directly before showing the screen,
 * while setUp clears them so no test sees another's data. After each click, the started intents
 * are checked: result lists, AppInfo, settings and uninstall.
 */
package midalix.phone.cleaner.activity.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.list.AppListAdapter;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.apps.details.AppInfo;
import midalix.phone.cleaner.activity.apps.result.ResultLoadAnti;
import midalix.phone.cleaner.activity.apps.result.ResultLoadApps;
import midalix.phone.cleaner.activity.apps.scan.ScanActivity;
import model.AppEntry;
import prefs.Prefs;
import storage.AppPrefs;

/** Manage apps, the malware scan, their result lists, app details and uninstall, on packages built here with aapt. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Context context;

    @Before
    public void setUp() {
        // The shared preferences are bound before any screen starts, because the loaders and Prefs
        // write their counts and lastScan into AppPrefs.preferences.
        context = RuntimeEnvironment.getApplication();
        AppPrefs.preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Both result lists are static, so they outlive a test. Replacing them here makes the
        // empty-list case the default for each test.
        ResultLoadApps.apps = new ArrayList<>();
        ResultLoadAnti.results = new ArrayList<>();
    }

    /** Installs a package whose APK's manifest declares the given permissions and receiver actions. */
    private void install(String pkg, String label, String[] permissions, String... actions) throws Exception {
        // A fresh folder per package keeps the AndroidManifest.xml and base.apk of one package
        // from overwriting another's.
        File apk = apk(folder.newFolder(pkg), pkg, permissions, actions);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.targetSdkVersion = 34;
        // sourceDir and publicSourceDir both point at the built APK, so code that reads the
        // installed package's manifest finds the declared permissions and actions there.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = "/data/data/" + pkg;
        // Registering through the package manager shadow makes the package visible to the loaders'
        // package queries.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Builds dir/base.apk with aapt: a manifest with the given permissions and receiver actions. */
    public static File apk(File dir, String pkg, String[] permissions, String... actions) throws Exception {
        // Each permission is written under the android.permission. prefix, so callers pass short
        // names such as SEND_SMS.
        StringBuilder manifest = new StringBuilder("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg + "\">");
        for (String permission : permissions) {
            manifest.append("<uses-permission android:name=\"android.permission.").append(permission).append("\"/>");
        }
        // The single receiver holds all actions in one intent filter. With no actions, the filter
        // is empty but still present.
        manifest.append("<application><receiver android:name=\".R\"><intent-filter>");
        for (String action : actions) {
            manifest.append("<action android:name=\"").append(action).append("\"/>");
        }
        manifest.append("</intent-filter></receiver></application></manifest>");
        File manifestFile = new File(dir, "AndroidManifest.xml");
        Files.write(manifestFile.toPath(), manifest.toString().getBytes());
        File apk = new File(dir, "base.apk");
        // The test needs the aapt tool on the path and the framework resources at this path.
        // aapt's output goes to the test's console.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifestFile.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A nonzero exit from aapt fails the test here rather than leaving a missing or partial
        // APK for the loader.
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    private void installFiveApps() throws Exception {
        // The five packages cover one with SMS permissions and an SMS_RECEIVED receiver, one with
        // contacts, audio and location permissions and a boot receiver, and one with only
        // INTERNET. They also cover one with no permissions and no actions, and one whose only
        // permission is not a model feature.
        install("com.example.sms", "Sms Stealer", new String[]{"SEND_SMS", "RECEIVE_SMS", "READ_SMS"}, "android.provider.Telephony.SMS_RECEIVED");
        install("com.example.spy", "Voice Notes", new String[]{"READ_CONTACTS", "RECORD_AUDIO", "ACCESS_FINE_LOCATION"}, "android.intent.action.BOOT_COMPLETED");
        install("com.example.camera", "Camera", new String[]{"INTERNET"}, "android.intent.action.MAIN");
        install("com.example.blank", "Blank", new String[0]);
        // No tag of this one is a feature of the model.
        install("com.example.lock", "Lock", new String[]{"USE_BIOMETRIC"});
    }

    /** Opens a loading screen from its Dashboard tile and runs it until its loader finishes it. */
    private <T extends Activity> T runLoader(Class<T> screen, int tile) throws Exception {
        // The loaders scan shared storage, so it needs a directory and the all-files grant before
        // the launch.
        ShadowEnvironment.addExternalDir(folder.newFolder("sdcard").getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Activity main = AppStart.launch();
        main.findViewById(tile).performClick();
        // The activity is built from the intent the tile click started, so it gets whatever extras
        // the Dashboard put on it.
        T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        // The loader works off the main thread and finishes the activity when done. Polling 400
        // times at 25 ms waits up to about ten seconds, idling the main looper each round so the
        // loader's posted work runs.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    /**
     * Keyed by package name, so when a package appears twice, the later entry wins.
     */
    private static Map<String, AppEntry> byPackage(ArrayList<AppEntry> apps) {
        Map<String, AppEntry> map = new HashMap<>();
        for (AppEntry app : apps) {
            map.put(app.packageName, app);
        }
        return map;
    }

    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AppEntry app(String name, String pkg, String prediction, float score, String... permissions) {
        // Gives every row the same fixed details, so the AppInfo test can compare each field with
        // a known string.
        AppEntry app = new AppEntry(name, pkg, "34, Android 14", "/data/app/" + pkg + "/base.apk", "2 MB", "10001",
                "1/2/24", "3/4/24", "1.2", "/data/data/" + pkg);
        app.prediction = prediction;
        app.predictionScore = score;
        // The list is a fresh ArrayList, so code that removes or adds permissions does not hit a
        // fixed-size Arrays.asList view.
        app.permissions = new ArrayList<>(Arrays.asList(permissions));
        return app;
    }

    @Test
    public void manageAppsShowsAProgressRowPerAppThenListsTheAppsWithTheirVerdict() throws Exception {
        installFiveApps();
        ManageApps manage = runLoader(ManageApps.class, R.id.idmanageapps);
        // The scanner container gained rows while loading, one progress row per app.
        assertTrue(manage.binding.scanner.getChildCount() > 0);
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(ResultLoadApps.class.getName(), next.getComponent().getClassName());
        Map<String, AppEntry> apps = byPackage(ResultLoadApps.apps);
        assertEquals(context.getString(R.string.malware), apps.get("com.example.sms").prediction);
        // The Lock package has only USE_BIOMETRIC, so its verdict is unknown rather than safe.
        assertEquals(context.getString(R.string.unknown), apps.get("com.example.lock").prediction);
        assertEquals("Camera", apps.get("com.example.camera").appName);
        assertEquals("34, Android 14", apps.get("com.example.camera").targetSdk);

        // The list screen is shown with the very intent the loader started, so any extras it
        // carried are used.
        ResultLoadApps list = show(ResultLoadApps.class, next);
        RecyclerView rows = list.binding.recyclerView;
        assertEquals(ResultLoadApps.apps.size(), rows.getAdapter().getItemCount());
        // The first row must be laid out already, which show ensures by idling the main looper
        // after setup.
        View first = rows.getLayoutManager().findViewByPosition(0);
        AppEntry firstApp = ResultLoadApps.apps.get(0);
        assertEquals(firstApp.appName, ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(firstApp.prediction, ((TextView) first.findViewById(R.id.tv_launch_count)).getText().toString());
    }

    @Test
    public void scanSortsAppsByScoreAndWritesTheCountsDashboardAndMeRead() throws Exception {
        installFiveApps();
        // The scan loader finishes itself and starts ResultLoadAnti, whose intent is read from the
        // finished ScanActivity.
        Intent next = shadowOf(runLoader(ScanActivity.class, R.id.idscanButton)).getNextStartedActivity();
        assertEquals(ResultLoadAnti.class.getName(), next.getComponent().getClassName());
        Map<String, AppEntry> apps = byPackage(ResultLoadAnti.results);
        AppEntry sms = apps.get("com.example.sms"), spy = apps.get("com.example.spy"), camera = apps.get("com.example.camera");
        assertEquals(context.getString(R.string.malware), sms.prediction);
        // The verdict bands asserted here are a score above 0.75 for malware, above 0.5 up to 0.75
        // for risky, and 0.5 or below for safe.
        assertTrue(sms.predictionScore > 0.75f);
        assertEquals(context.getString(R.string.risky), spy.prediction);
        assertTrue(spy.predictionScore > 0.5f && spy.predictionScore <= 0.75f);
        assertEquals(context.getString(R.string.safe), camera.prediction);
        assertTrue(camera.predictionScore <= 0.5f);
        // Permissions are stored with their full android.permission. names, and Camera has exactly
        // one.
        assertEquals(Arrays.asList("android.permission.INTERNET"), camera.permissions);
        assertEquals(context.getString(R.string.unknown), apps.get("com.example.blank").prediction);
        assertEquals(context.getString(R.string.unknown), apps.get("com.example.lock").prediction);
        // The results must be ordered malware, risky, unknown, safe. Each row's index in this list
        // may never drop below the previous row's.
        List<String> order = Arrays.asList(context.getString(R.string.malware), context.getString(R.string.risky),
                context.getString(R.string.unknown), context.getString(R.string.safe));
        int rank = 0;
        for (AppEntry app : ResultLoadAnti.results) {
            assertTrue(order.indexOf(app.prediction) >= rank);
            rank = order.indexOf(app.prediction);
        }
        int malware = 0, risky = 0, unknown = 0;
        for (AppEntry app : ResultLoadAnti.results) {
            malware += app.prediction.equals(context.getString(R.string.malware)) ? 1 : 0;
            risky += app.prediction.equals(context.getString(R.string.risky)) ? 1 : 0;
            unknown += app.prediction.equals(context.getString(R.string.unknown)) ? 1 : 0;
        }
        // Blank and Lock are both unknown, so at least two unknown rows are expected.
        assertTrue(unknown >= 2);
        // Each count is saved as the number, a space and the verdict label. For example, two
        // unknown apps give "2 " followed by the unknown label.
        assertEquals(unknown + " " + context.getString(R.string.unknown), Prefs.getString("number_found_unknown", null));
        assertEquals(malware + " " + context.getString(R.string.malware), Prefs.getString("number_found_malware", null));
        assertEquals(risky + " " + context.getString(R.string.risky), Prefs.getString("number_found_risky", null));
        // number_found counts only malware and risky apps. One of each gives "2", with unknown and
        // safe left out.
        assertEquals(String.valueOf(malware + risky), Prefs.getString("number_found", null));
        assertNotNull(AppPrefs.preferences.getString("lastScan", null));
    }

    @Test
    public void anEmptyScanResultShowsTheEmptyLayout() {
        // setUp left results empty, so the screen must show its empty layout and hide the search
        // box.
        ResultLoadAnti list = show(ResultLoadAnti.class, new Intent());
        assertEquals(View.VISIBLE, list.binding.emptyLayout.getVisibility());
        assertEquals(View.GONE, list.binding.searchEdit.getVisibility());
    }

    @Test
    public void searchInTheScanResultsIgnoresCaseAndAnEmptyQueryRestoresTheList() {
        ResultLoadAnti.results = new ArrayList<>(Arrays.asList(app("Camera", "a.cam", "Safe", 0.1f), app("Maps", "a.maps", "Safe", 0.2f),
                app("Camscanner", "a.scan", "Risky", 0.6f)));
        ResultLoadAnti list = show(ResultLoadAnti.class, new Intent());
        // "CAM" matches Camera and Camscanner whatever their case, but not Maps, giving two rows.
        list.binding.searchEdit.setText("CAM");
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(View.GONE, list.binding.noResultView.getVisibility());
        list.binding.searchEdit.setText("zzz");
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.binding.noResultView.getVisibility());
        // Clearing the query brings back all three rows and hides the no-result view again.
        list.binding.searchEdit.setText("");
        assertEquals(3, list.adapter.getItemCount());
        assertEquals(View.GONE, list.binding.noResultView.getVisibility());
    }

    @Test
    public void searchInManageAppsIgnoresCaseAndAnEmptyQueryRestoresTheList() {
        ResultLoadApps.apps = new ArrayList<>(Arrays.asList(app("Camera", "a.cam", "Safe", 0.1f), app("Maps", "a.maps", "Safe", 0.2f)));
        ResultLoadApps list = show(ResultLoadApps.class, new Intent());
        // "mAp" matches only Maps, which shows that the filter ignores case in both the query and
        // the names.
        list.binding.searchEdit.setText("mAp");
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("a.maps", list.adapter.items.get(0).packageName);
        list.binding.searchEdit.setText("zzz");
        assertEquals(View.VISIBLE, list.binding.noResultView.getVisibility());
        list.binding.searchEdit.setText("");
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(View.GONE, list.binding.noResultView.getVisibility());
    }

    @Test
    public void aRowsInfoOpensAppInfoWithItsDetailsAndTheExportCopiesTheApk() throws Exception {
        File apk = folder.newFile("base.apk");
        // Three known bytes let the export check compare the copied file's length.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        AppEntry sms = app("Sms Stealer", "com.example.sms", context.getString(R.string.malware), 0.9f,
                "android.permission.SEND_SMS", "android.permission.READ_SMS");
        ResultLoadAnti.results = new ArrayList<>(Arrays.asList(sms));
        ResultLoadAnti list = show(ResultLoadAnti.class, new Intent());
        // The info button of the only row opens AppInfo with the row's fields as extras.
        list.binding.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.idinfo).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AppInfo.class.getName(), details.getComponent().getClassName());

        // The APK path is replaced with the temporary file, so the export has real bytes to copy.
        details.putExtra("filePathApp", apk.getPath());
        AppInfo info = show(AppInfo.class, details);
        assertEquals("Sms Stealer", info.binding.appName.getText().toString());
        assertEquals("com.example.sms", info.binding.appPackage.getText().toString());
        assertEquals(Color.parseColor("#d84315"), info.binding.predictionLabel.getCurrentTextColor());
        // A score of 0.9 is shown as " .9" after the prediction-score label.
        assertEquals(context.getString(R.string.prediction_score) + " .9", info.binding.predictionScore.getText().toString());
        assertEquals("2 MB", info.binding.sizeView.getText().toString());
        assertEquals("1.2", info.binding.versionView.getText().toString());
        assertEquals("34, Android 14", info.binding.targetSdkView.getText().toString());
        assertEquals("1/2/24", info.binding.firstInstallView.getText().toString());
        assertEquals("3/4/24", info.binding.updateView.getText().toString());
        assertEquals("/data/data/com.example.sms", info.binding.dataDirectoryView.getText().toString());
        // The two permissions given to the row fill the permission list, so the no-permission text
        // stays hidden.
        assertEquals(2, info.binding.permissionList.getAdapter().getItemCount());
        assertEquals(View.GONE, info.binding.noPermissionText.getVisibility());

        info.binding.exportButton.performClick();
        // The export writes to the public Downloads folder under the app name plus ".apk", so its
        // length must equal the three bytes written.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Sms Stealer.apk");
        assertEquals(3, exported.length());
    }

    @Test
    public void appInfoWithoutPermissionsSaysNoneAreRequired() {
        // Only a name and a prediction are passed. With no permissions extra, AppInfo must show
        // its no-permission text.
        Intent intent = new Intent(context, AppInfo.class).putExtra("appNameApp", "Blank").putExtra("predictionApp", "Unknown");
        AppInfo info = show(AppInfo.class, intent);
        assertEquals(View.VISIBLE, info.binding.noPermissionText.getVisibility());
        assertEquals(context.getString(R.string.no_permissions_required), info.binding.noPermissionText.getText().toString());
        assertEquals(Color.parseColor("#0c8bf8"), info.binding.predictionLabel.getCurrentTextColor());
    }

    @Test
    public void uninstallFromTheScanResultsRemovesTheRowWhenTheUninstallerSucceeds() {
        ResultLoadAnti.results = new ArrayList<>(Arrays.asList(app("Camera", "a.cam", "Safe", 0.1f), app("Maps", "a.maps", "Safe", 0.2f)));
        ResultLoadAnti list = show(ResultLoadAnti.class, new Intent());
        // The uninstall button of the second row asks the system uninstaller through a result
        // request, with the package as the data URI.
        list.binding.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.idunintsall).performClick();
        Intent delete = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:a.maps", delete.getDataString());

        // A cancelled uninstall must leave both rows in place.
        shadowOf(list).receiveResult(delete, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.adapter.getItemCount());

        list.binding.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.idunintsall).performClick();
        // A successful result removes the row that asked, Maps. Camera remains the only entry in
        // the static results list too.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("a.cam", ResultLoadAnti.results.get(0).packageName);
    }

    @Test
    public void theManageAppsMenuOpensSettingsAndUninstallsTheRowsApp() {
        ResultLoadApps.apps = new ArrayList<>(Arrays.asList(app("Camera", "a.cam", "Safe", 0.1f), app("Maps", "a.maps", "Safe", 0.2f)));
        ResultLoadApps list = show(ResultLoadApps.class, new Intent());
        // Clicking a row opens its popup menu, which the adapter keeps in popupMenu for these
        // checks.
        list.binding.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        AppListAdapter adapter = list.adapter;
        assertEquals(3, adapter.popupMenu.getMenu().size());
        // The settings item opens the system details page for the clicked row's package.
        adapter.popupMenu.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:a.cam", settings.getDataString());

        // The uninstall item of the same menu targets the same row. Once the uninstaller reports
        // success, the adapter drops Camera and keeps Maps.
        adapter.popupMenu.getMenu().performIdentifierAction(R.id.menu_uninstall, 0);
        Intent delete = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("package:a.cam", delete.getDataString());
        shadowOf(list).receiveResult(delete, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("a.maps", adapter.items.get(0).packageName);
    }
}
