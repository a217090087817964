/*
 * Robolectric tests for the Hardware tab: a three-column grid of eleven tests, TestActivity which
 * runs one test and records its verdict in the preferences under the test's tag, the
 * colour-cycling Display screen, and RootCheck. The stored verdict decides each cell's icon: 2
 * shows the cancel icon, 1 the check icon, and a cell with no verdict shows the incomplete icon.
 * The grid reads these values when it is built, so a verdict stays visible after a returned
 * result, a tab switch or a recreated activity. Every test shares one preferences file, which
 * setUp installs as AppPrefs.preferences.
 */
package midalix.phone.cleaner.activity.fragment.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.fragment.hardware.root.RootCheck;
import midalix.phone.cleaner.activity.main.MainActivity;
import storage.AppPrefs;

/** The Hardware tab, its tests, the display test and the root check. */
@RunWith(RobolectricTestRunner.class)
public class HardwareTest {
    private SharedPreferences store;

    @Before
    public void setUp() {
        // The same "Preferences" file the app reads, so seeded and stored verdicts are visible to
        // both sides.
        store = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        AppPrefs.preferences = store;
    }

    private static RecyclerView openHardwareTab(Activity main) {
        ((MainActivity) main).navController.navigate(R.id.hardware);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.recyclerTests);
        // Exact 1080 x 4000 sizing is tall enough to lay out all eleven cells;
        // findViewHolderForAdapterPosition returns null for any position not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private static int statusIcon(RecyclerView grid, int position) {
        ImageView status = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgStatus);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridShowsTheElevenTestsWithTheirStoredStatus() throws Exception {
        // Seeded already, so Splash keeps these: display failed, vibration passed.
        store.edit().putBoolean("hardware_check", true).putInt("display", 2).putInt("vibration", 1).apply();
        Activity main = AppStart.launch();
        RecyclerView grid = openHardwareTab(main);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View display = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Display", ((TextView) display.findViewById(R.id.testName)).getText().toString());
        // Display sits at position 0 with a seeded 2, so it shows the cancel icon.
        assertEquals(R.drawable.ic_test_cancel, statusIcon(grid, 0));
        // Position 1 has no stored verdict, so it shows the incomplete icon.
        assertEquals(R.drawable.ic_test_incomplete, statusIcon(grid, 1));
        // Vibration sits at position 8 with a seeded 1, so it shows the check icon.
        assertEquals(R.drawable.ic_test_check, statusIcon(grid, 8));

        Bundle state = new Bundle();
        // Saves state and rebuilds the activity from it, checking that the grid comes back with
        // all eleven tests after recreation.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Activity again = Robolectric.buildActivity(main.getClass(), main.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, ((RecyclerView) again.findViewById(R.id.recyclerTests)).getAdapter().getItemCount());
    }

    @Test
    public void aTappedTestRunsAndStoresTheVerdict() throws Exception {
        Activity main = AppStart.launch();
        RecyclerView grid = openHardwareTab(main);
        // Tapping a cell starts TestActivity with the test's tag, display name and grid position
        // as extras.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vibration", intent.getStringExtra("tag"));
        assertEquals("Vibration", intent.getStringExtra("name"));
        assertEquals(8, intent.getIntExtra("position", -1));

        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // The pass button stays hidden until the test has been started.
        assertEquals(View.GONE, test.findViewById(R.id.testPassed).getVisibility());
        test.findViewById(R.id.testStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).isVibrating());
        // Starting the vibration test vibrates for 600 ms.
        assertEquals(600, shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).getMilliseconds());
        // After 200 ms of looper time the pass button is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, test.findViewById(R.id.testPassed).getVisibility());
        test.findViewById(R.id.testPassed).performClick();
        // Passing stores 1 under the test's tag.
        assertEquals(1, store.getInt("vibration", 0));
        assertTrue(test.isFinishing());
        // A cancelled result is enough for the grid to show the check, because the icon comes from
        // the stored verdict rather than from the result code.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_test_check, statusIcon(grid, 8));

        // Failed shows the cancel icon; a test left with Back keeps its icon; both stay after switching tabs.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent flashlight = shadowOf(main).getNextStartedActivity();
        // Position 2 is the flashlight test; failing it stores 2.
        Robolectric.buildActivity(TestActivity.class, flashlight).setup().get().findViewById(R.id.testFailed).performClick();
        shadowOf(main).receiveResult(flashlight, Activity.RESULT_CANCELED, null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Display at position 0 is opened and returned without any verdict, so its icon must stay
        // incomplete.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_test_cancel, statusIcon(grid, 2));
        ((MainActivity) main).navController.navigate(R.id.me);
        grid = openHardwareTab(main);
        assertEquals(R.drawable.ic_test_incomplete, statusIcon(grid, 0));
        assertEquals(R.drawable.ic_test_cancel, statusIcon(grid, 2));
        assertEquals(R.drawable.ic_test_check, statusIcon(grid, 8));
    }

    /**
     * Runs a test by tag without a grid position, taps start and advances 200 ms so any delayed UI
     * changes have happened.
     */
    private static TestActivity runTest(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("tag", tag).putExtra("name", tag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        test.findViewById(R.id.testStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return test;
    }

    @Test
    public void eachTagDrivesItsOwnHardware() {
        runTest("loudspeaker").findViewById(R.id.testFailed).performClick();
        // A failed loudspeaker test stores 2, and starting it played at least one tone.
        assertEquals(2, store.getInt("loudspeaker", 0));
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());

        TestActivity display = runTest("display");
        // The display tag hands off to the full-screen Display activity.
        assertEquals(Display.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());

        TestActivity touch = runTest("multitouch");
        // A single ACTION_DOWN at (10, 10) counts as one touch.
        touch.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("Touches: 1", ((TextView) touch.findViewById(R.id.testStatus)).getText().toString());

        TestActivity volume = runTest("volumeup");
        // The volume-up test consumes the volume-up key and returns true.
        assertTrue(volume.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
        // The volume-down test does not consume volume up and returns false, so each key test
        // reacts only to its own key.
        assertFalse(runTest("volumedown").onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_VOLUME_UP)));

        // Robolectric reports no light sensor by default, so the test shows this message.
        assertEquals("No such sensor", ((TextView) runTest("lightsensor").findViewById(R.id.testStatus)).getText().toString());
    }

    @Test
    public void displayTestFillsTheScreenColourByColourThenEnds() {
        Display display = Robolectric.buildActivity(Display.class).setup().get();
        // Passes when there is no action bar or it is hidden, because the display test fills the
        // whole screen.
        assertFalse(display.getSupportActionBar() != null && display.getSupportActionBar().isShowing());
        View cell = display.findViewById(R.id.rel9);
        // The order of the fill: red, green, blue, white, then black.
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000};
        for (int colour : colours) {
            cell.performClick();
            assertEquals(colour, ((ColorDrawable) display.binding.root.getBackground()).getColor());
            // Only the root view changes colour; the cell views keep a background colour of 0.
            assertEquals(0, ((ColorDrawable) display.findViewById(R.id.rel1).getBackground()).getColor());
            assertFalse(display.isFinishing());
        }
        // One tap after the fifth colour ends the test.
        cell.performClick();
        assertTrue(display.isFinishing());
    }

    @Test
    public void rootCheckOnAMachineWithoutSuShowsNotRooted() {
        // The test JVM has no su binary or BusyBox, so every field reports no and the root path is
        // shown as "-".
        RootCheck check = Robolectric.buildActivity(RootCheck.class).setup().get();
        assertEquals("Your device is not rooted", check.getBinding().rootText.getText().toString());
        assertEquals("No", check.getBinding().deviceRooted.getText().toString());
        assertEquals("No", check.getBinding().deviceRootAvailable.getText().toString());
        assertEquals("No", check.getBinding().rootGivenText.getText().toString());
        assertEquals("-", check.getBinding().rootPathText.getText().toString());
        assertEquals("No", check.getBinding().busyBoxInstalled.getText().toString());
        assertEquals("Root checker", check.getSupportActionBar().getTitle().toString());
    }
}
