/*
 * Checks that battery broadcasts sent to the app reach the receiver registered at start, and the
 * screens that receiver opens. Each test first binds Config and the preferences, gives shared
 * storage and the all-files op, and sets a ring volume and a known ringtone source. changed builds
 * the ACTION_BATTERY_CHANGED extras, send delivers a broadcast and runs the main looper, and
 * opened takes the screen the application started. The receiver's state goes into
 * GlobalState.batteryViewModel. The tests then check the charger, low-battery and full-battery
 * screens, and the battery info screen that reads and writes system settings.
 */
package midalix.phone.cleaner.activity.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import appstate.GlobalState;
import battery.BatteryState;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.activity.BatteryInfoActivity;
import midalix.phone.cleaner.activity.battery.charge.BatteryConnect;
import midalix.phone.cleaner.activity.battery.charge.BatteryFull;
import midalix.phone.cleaner.activity.battery.charge.BatteryLow;
import midalix.phone.cleaner.activity.empty.activity.Empty;
import midalix.phone.cleaner.activity.junk.ClearJunk;
import midalix.phone.cleaner.config.Config;
import storage.AppPrefs;

/** Issue 14: battery broadcasts sent to the app reach the receiver that Config registers at start. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private Application app;

    @Before
    public void storageAccessAndARingtone() {
        app = RuntimeEnvironment.getApplication();
        // Config keeps the first application it sees; each test has a new one.
        Config.instance = (Config) app;
        // The receiver and the screens read and write AppPrefs.preferences, so it is bound before
        // any broadcast.
        AppPrefs.preferences = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        ShadowEnvironment.addExternalDir("sdcard");
        // Storage access is given through the app-op, so screens that check the all-files access
        // see it allowed.
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, true);
        // The default ringtone plays only at a ring volume above 0, from a source the player knows.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Registers a one-second media entry for the default ringtone URI, so the alarm screens
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void allow(String op, boolean allowed) {
        // Sets the op for this app's own uid and package. A denial uses MODE_ERRORED rather than
        // MODE_IGNORED.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(),
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static Intent changed(int level, int status, int plugged) {
        // With a scale of 100, the level is a percentage. The temperature is in tenths of a
        // degree, so 312 reads as 31.2.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    private void send(Intent intent) {
        // The broadcast reaches registered receivers only when the main looper runs, which the
        // idle below does.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the last broadcast opened (from the application, in a new task), or null. */
    private Intent opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A screen started from a receiver has no activity task of its own, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        if (intent != null) assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void receiverKeepsTheBatteryStateCurrent() {
        // 3,900,000 ms is 65 minutes of charge time left, which the state takes over as is while
        // charging.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(3_900_000);
        send(changed(55, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        BatteryState state = GlobalState.batteryViewModel.uiState.getValue();
        assertEquals(55, state.level);
        assertTrue(state.isCharging());
        assertEquals(BatteryManager.BATTERY_PLUGGED_AC, state.plugged);
        assertEquals(31.2f, state.temperature, 0.001f);
        assertEquals(4100, state.voltage);
        assertEquals(BatteryManager.BATTERY_HEALTH_GOOD, state.health);
        assertEquals("Li-ion", state.technology);
        assertEquals(3_900_000, state.remainingTime);

        // Unplugged, one percent gone in three minutes: the rest at that pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        send(changed(54, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        state = GlobalState.batteryViewModel.uiState.getValue();
        assertFalse(state.isCharging());
        assertEquals(0, state.plugged);
        // 180,000 ms for one percent times 54 percent left gives 9,720,000 ms.
        assertEquals(Duration.ofMinutes(3).toMillis() * 54, state.remainingTime);
        // A discharging broadcast above the low level opens no screen.
        assertNull(opened());
    }

    @Test
    public void chargerOpensBatteryConnectWithItsStateAndQuickActions() {
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(3_900_000);
        // The charging state comes first, so the screen that power-connected opens has a level and
        // time to show.
        send(changed(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent intent = opened();
        assertEquals(BatteryConnect.class.getName(), intent.getComponent().getClassName());

        ActivityController<BatteryConnect> controller = Robolectric.buildActivity(BatteryConnect.class, intent).setup();
        BatteryConnect screen = controller.get();
        // The 3,900,000 ms remaining is 65 minutes, shown as one hour and two-digit minutes.
        assertEquals("1 H 05 m", text(screen, R.id.idtimecharge));
        assertEquals(screen.getString(R.string.btr2) + " : true", text(screen, R.id.headPersonal));
        // The empty-folder action opens Empty with DATA_TYPE EMPTY_FOLDER, so that screen lists
        // empty folders.
        screen.findViewById(R.id.idemptyfolder).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Empty.class.getName(), next.getComponent().getClassName());
        assertEquals("EMPTY_FOLDER", next.getStringExtra("DATA_TYPE"));
        screen.findViewById(R.id.junkfiel).performClick();
        assertEquals(ClearJunk.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Recreated (a rotation), the screen is built again.
        screen = controller.recreate().get();
        // The recreated instance shows the same time and its buttons still work, so its views and
        // listeners are set up again.
        assertEquals("1 H 05 m", text(screen, R.id.idtimecharge));
        screen.findViewById(R.id.junkfiel).performClick();
        assertEquals(ClearJunk.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lowBatteryRingsAndVibratesUntilStoppedOrLeftAndKeepsItsViewsWhenRecreated() {
        // A 14% discharging state comes before ACTION_BATTERY_LOW, so BatteryLow opens with that
        // state in place.
        send(changed(14, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        send(new Intent(Intent.ACTION_BATTERY_LOW));
        Intent intent = opened();
        assertEquals(BatteryLow.class.getName(), intent.getComponent().getClassName());

        BatteryLow screen = Robolectric.buildActivity(BatteryLow.class, intent).setup().get();
        // Setup alone starts the alarm: the ringtone plays and the vibrator runs until the stop
        // button is pressed.
        assertTrue(screen.ringtone.isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());
        screen.findViewById(R.id.idstopamarm).performClick();
        assertFalse(screen.ringtone.isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());

        ActivityController<BatteryLow> again = Robolectric.buildActivity(BatteryLow.class, intent).setup();
        // The first instance's ringtone is held, so its stop can be checked after the activity is
        // recreated.
        Ringtone ringing = again.get().ringtone;
        assertTrue(ringing.isPlaying());
        again.recreate();
        // Recreating the activity stops the old ringtone and vibration.
        assertFalse(ringing.isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());
        // The new instance still shows its stop button.
        assertTrue(again.get().findViewById(R.id.idstopamarm).isShown());
    }

    @Test
    public void fullBatteryOpensBatteryFullOnceAndItsAlarmStopsWithTheButtonOrOnLeaving() {
        send(changed(98, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        // 98% while charging is below the full level and opens nothing. 99% is the first level
        // that does.
        assertNull(opened());
        send(changed(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        Intent intent = opened();
        assertEquals(BatteryFull.class.getName(), intent.getComponent().getClassName());
        // Another broadcast at the same level (a new temperature) opens nothing more.
        send(changed(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_TEMPERATURE, 320));
        assertNull(opened());

        BatteryFull screen = Robolectric.buildActivity(BatteryFull.class, intent).setup().get();
        assertTrue(screen.ringtone.isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());
        screen.findViewById(R.id.idstopamarm).performClick();
        assertFalse(screen.ringtone.isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());

        ActivityController<BatteryFull> again = Robolectric.buildActivity(BatteryFull.class, intent).setup();
        assertTrue(again.get().ringtone.isPlaying());
        // Leaving the screen through pause, stop and destroy must silence the ringtone and the
        // vibrator without the button.
        again.pause().stop().destroy();
        assertFalse(again.get().ringtone.isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void batteryFullScreenKeepsItsViewsWhenRecreated() {
        send(changed(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        ActivityController<BatteryFull> controller = Robolectric.buildActivity(BatteryFull.class, opened()).setup();
        controller.recreate();
        assertTrue(controller.get().findViewById(R.id.idstopamarm).isShown());
        // After recreation, the alarm that was playing is no longer playing, yet the stop button
        // is shown.
        assertFalse(controller.get().ringtone.isPlaying());
    }

    // --- Battery info screen (Tools' battery saver) ---

    /** The system settings the battery info screen reads, as a device holds them. */
    public static void writeSettings(int haptic, int timeoutMs, int sound) {
        // The settings are written as ints through the app's content resolver, where the battery
        // info screen reads them.
        android.content.ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(settings, Settings.System.HAPTIC_FEEDBACK_ENABLED, haptic);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, timeoutMs);
        Settings.System.putInt(settings, Settings.System.SOUND_EFFECTS_ENABLED, sound);
    }

    private int setting(String name) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(app.getContentResolver(), name);
    }


    private ActivityController<BatteryInfoActivity> openBatteryInfo() {
        // A 55% charging broadcast goes first, so the screen has a level, a temperature and a
        // health to show.
        send(changed(55, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        return Robolectric.buildActivity(BatteryInfoActivity.class, new Intent().putExtra("DATA_TYPE", "BATTERY_INFO")).setup();
    }

    @Test
    public void batteryInfoShowsTheStatsAndWritesTheTimeoutWhenPermitted() throws Exception {
        writeSettings(1, 60_000, 0);
        allow(AppOpsManager.OPSTR_WRITE_SETTINGS, true);
        BatteryInfoActivity screen = openBatteryInfo().get();
        assertEquals("55%", text(screen, R.id.btr1));
        assertEquals("31.2 \u2103", text(screen, R.id.btr4));
        // The capacity comes from the screen itself. The current charge is computed in integer
        // math, for example 3000 mAh at 55% giving 1650 mAh.
        int design = (int) screen.getBatteryCapacity();
        assertTrue(design > 0);
        assertEquals(design + " mAh", text(screen, R.id.btr6));
        assertEquals(design * 55 / 100 + " mAh", text(screen, R.id.btr7));
        assertEquals(screen.getString(R.string.battery_health_good), text(screen, R.id.btr8));

        Spinner spinner = screen.findViewById(R.id.screenOffTimeoutSpinner);
        // A 60,000 ms timeout is at position 2 of the timeout list.
        assertEquals(2, spinner.getSelectedItemPosition());
        // Selecting position 4 writes 300,000 ms once the main looper runs the selection callback.
        spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300_000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

        SwitchCompat haptic = screen.findViewById(R.id.hapticFeedbackSwitch);
        // Each click flips the switch and writes the setting: haptic goes from 1 to 0, and sound
        // from 0 to 1.
        haptic.performClick();
        assertEquals(0, setting(Settings.System.HAPTIC_FEEDBACK_ENABLED));
        SwitchCompat sound = screen.findViewById(R.id.soundEffectsSwitch);
        sound.performClick();
        assertEquals(1, setting(Settings.System.SOUND_EFFECTS_ENABLED));
    }

    @Test
    public void aTimeoutNotInTheListIsNotOverwritten() throws Exception {
        writeSettings(1, 45_000, 0);
        allow(AppOpsManager.OPSTR_WRITE_SETTINGS, true);
        Spinner spinner = openBatteryInfo().get().findViewById(R.id.screenOffTimeoutSpinner);
        // Opening the screen with 45,000 ms, which is not in the list, must not write any listed
        // value in its place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45_000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // A Spinner reports no selection when the position does not change. Moving to 2 first
        // makes the later move to 0 a real change, which writes 15,000 ms.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15_000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void withoutTheGrantTheControlsAskForItAndTheSwitchesTurnBack() throws Exception {
        writeSettings(1, 60_000, 0);
        allow(AppOpsManager.OPSTR_WRITE_SETTINGS, false);
        BatteryInfoActivity screen = openBatteryInfo().get();
        for (int id : new int[] {R.id.hapticFeedbackSwitch, R.id.soundEffectsSwitch}) {
            SwitchCompat toggle = screen.findViewById(id);
            // Without the write-settings op, the click is undone and the screen asks for the
            // grant. The switch ends where it started.
            boolean before = toggle.isChecked();
            toggle.performClick();
            assertEquals(before, toggle.isChecked());
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        }
        // The stored values are still the ones writeSettings put there.
        assertEquals(1, setting(Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertEquals(0, setting(Settings.System.SOUND_EFFECTS_ENABLED));

        // A touch on the spinner also starts the grant request and leaves the 60,000 ms timeout in
        // place.
        screen.findViewById(R.id.screenOffTimeoutSpinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(60_000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void resumeReadsTheSettingsBack() {
        writeSettings(1, 60_000, 0);
        ActivityController<BatteryInfoActivity> controller = openBatteryInfo();
        // The settings are changed while the screen is paused, so the checks show that onResume
        // reads them again.
        controller.pause();
        writeSettings(0, 600_000, 1);
        controller.resume();
        BatteryInfoActivity screen = controller.get();
        assertFalse(((SwitchCompat) screen.findViewById(R.id.hapticFeedbackSwitch)).isChecked());
        assertTrue(((SwitchCompat) screen.findViewById(R.id.soundEffectsSwitch)).isChecked());
        // A 600,000 ms timeout is at position 5 of the list.
        assertEquals(5, ((Spinner) screen.findViewById(R.id.screenOffTimeoutSpinner)).getSelectedItemPosition());
    }
}
