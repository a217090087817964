/*
 * Pairs each test key with its title string and reads its status from the shared
 * AppPrefs.preferences store, which must be set before getTests runs. The status picks the row's
 * icon.
 */
package tests;

import android.content.Context;

import java.util.ArrayList;

import midalix.phone.cleaner.R;
import model.TestItem;
import storage.AppPrefs;

/**
 * Builds the Hardware tab's list from the eleven test keys that Prefs.initDefaults seeds, each with
 * the status TestActivity stored under it: 0 incomplete, 1 passed, 2 failed.
 */
public final class TestScanner {
    /**
     * Parallel to NAMES: index i of both arrays describes the same test, so the two must keep the
     * same length and order.
     */
    private static final String[] KEYS = {"display", "multitouch", "flashlight", "loudspeaker", "earspeaker",
            "earproximity", "lightsensor", "accel", "vibration", "volumeup", "volumedown"};
    private static final int[] NAMES = {R.string.test_display, R.string.test_multitouch, R.string.test_flashlight,
            R.string.test_loudspeaker, R.string.test_earspeaker, R.string.test_earproximity, R.string.test_lightsensor,
            R.string.test_accel, R.string.test_vibration, R.string.test_volumeup, R.string.test_volumedown};
    /**
     * Indexed by stored status, so only 0, 1 and 2 map to an icon.
     */
    public static final int[] STATUS_ICONS = {R.drawable.ic_test_incomplete, R.drawable.ic_test_check, R.drawable.ic_test_cancel};

    private final Context context;

    public TestScanner(Context context) {
        this.context = context;
    }

    public ArrayList<TestItem> getTests() {
        ArrayList<TestItem> tests = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            // A key never written reads as 0 and gets the incomplete icon; a stored 2 under accel
            // gets ic_test_cancel.
            int status = AppPrefs.preferences.getInt(KEYS[i], 0);
            tests.add(new TestItem(context.getString(NAMES[i]), KEYS[i], STATUS_ICONS[status], R.drawable.ic_hardware_test));
        }
        return tests;
    }
}
