/*
 * Runs the app's screens under Robolectric against a local NewAppServer and checks the new-app
 * check end to end. MainActivity's start sends one request to the address stored in "newAppUrl",
 * stores the answer under "isNewAppEnabled" and, on a true answer, starts NewApp with the package
 * name in "configPackageName". Later starts go to NewApp while that flag stays set, and no request
 * goes out when the network is down. NewApp's install button opens a store listing for that
 * package. Each test gets a fresh application, with Config and AppPrefs pointed at it in @Before,
 * and @After stops any server a test started.
 */
package midalix.phone.cleaner.activity.suspended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.main.MainActivity;
import midalix.phone.cleaner.config.Config;
import newapp.NewAppServer;
import prefs.Prefs;
import storage.AppPrefs;

/** Issue 15: the new-app request every screen sends at its start, and the NewApp screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewAppTest {
    private Application app;
    /**
     * Set only by tests that serve an answer; the tests that open NewApp directly leave it null,
     * which is why stopServer checks it.
     */
    private NewAppServer server;

    @Before
    public void preferences() {
        app = RuntimeEnvironment.getApplication();
        // Config keeps the first application it sees; each test has a new one.
        Config.instance = (Config) app;
        // Prefs reads and writes through AppPrefs.preferences (PrefsTest checks this), so the app
        // and these tests share the one "Preferences" file.
        AppPrefs.preferences = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Serves the answer at the address in pref "newAppUrl", opens the app's main screen and waits for the answer. */
    private Intent answer(boolean isNewAppEnabled) throws Exception {
        server = new NewAppServer(isNewAppEnabled, "com.example.next");
        Prefs.putString("newAppUrl", server.url());
        Robolectric.buildActivity(MainActivity.class).create();
        // The answer comes back asynchronously, so this waits up to 10 seconds for the stored
        // flag, idling the main looper every 10 ms so that work posted to it runs.
        for (long end = System.currentTimeMillis() + 10_000; !AppPrefs.preferences.contains("isNewAppEnabled") && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one request per screen start; a retry or a second request would fail here.
        assertEquals(1, server.requests.get());
        // Drains the started activities in order and returns the first one aimed at NewApp, or
        // null when none was started.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (NewApp.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void aTrueAnswerOpensNewAppWithThePackageName() throws Exception {
        Intent newApp = answer(true);
        assertNotNull(newApp);
        assertEquals("com.example.next", newApp.getStringExtra("configPackageName"));
    }

    @Test
    public void aFalseAnswerOpensNothing() throws Exception {
        assertNull(answer(false));
        // The default passed is true, so reading false proves false was stored rather than
        // nothing.
        assertFalse(Prefs.getBoolean("isNewAppEnabled", true));
    }

    private void offline() {
        // With no active default network, the app skips its request; offlineNoRequestIsSent relies
        // on this through the null request queue.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    @Test
    public void offlineNoRequestIsSent() throws Exception {
        server = new NewAppServer(true, "com.example.next");
        Prefs.putString("newAppUrl", server.url());
        offline();
        assertNull(Robolectric.buildActivity(MainActivity.class).create().get().getRequestQueue());
        // Gives any request that was wrongly sent time to reach the server before the count is
        // read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requests.get());
    }

    @Test
    public void mainScreenRedirectsToNewAppWhileTheFlagIsSet() throws Exception {
        answer(true);
        // Going offline after the true answer shows the redirect comes from the stored flag and
        // not from a new request.
        offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent redirect = shadowOf(main).getNextStartedActivity();
        assertEquals(NewApp.class.getName(), redirect.getComponent().getClassName());
        assertEquals("com.example.next", redirect.getStringExtra("configPackageName"));
        assertTrue(main.isFinishing());
    }

    private static NewApp openNewApp() {
        return Robolectric.buildActivity(NewApp.class, new Intent().putExtra("configPackageName", "com.example.next")).setup().get();
    }

    @Test
    public void newAppPlaysItsAnimationAndInstallOpensTheStoreListing() throws Exception {
        NewApp newApp = openNewApp();
        assertTrue(newApp.findViewById(R.id.ad_headline).isShown());
        LottieAnimationView animation = newApp.findViewById(R.id.lottieappboost);
        // The animation's composition loads asynchronously, so this polls up to 10 seconds before
        // checking that it plays.
        for (long end = System.currentTimeMillis() + 10_000; animation.getComposition() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric's window leaves the drawable hidden; shown, it plays what the screen started.
        animation.getDrawable().setVisible(true, false);
        assertTrue(animation.isAnimating());
        newApp.findViewById(R.id.installOption).performClick();
        // Robolectric by default starts any intent without resolving it, so the market link is
        // taken.
        assertEquals(Uri.parse("market://details?id=com.example.next"), shadowOf(newApp).getNextStartedActivity().getData());
    }

    @Test
    public void withoutAStoreAppInstallOpensTheWebListing() {
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.next");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Now an intent that no activity resolves fails to start; only the web link resolves, so
        // the click must fall back to it.
        shadowOf(app).checkActivities(true);
        NewApp newApp = openNewApp();
        newApp.findViewById(R.id.installOption).performClick();
        assertEquals(web, shadowOf(newApp).getNextStartedActivity().getData());
    }
}
