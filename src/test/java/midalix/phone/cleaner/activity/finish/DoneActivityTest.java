/*
 * Robolectric tests for DoneActivity. It reads DATA_TYPE to choose an accent colour, icon and
 * label. It shows a value line built from a stored preference, adds a chart point on a timer until
 * closed, and fills per-kind media totals from MediaStore queries. The TYPES table drives the
 * per-type check, and expectedValue supplies each type's value formatting. The nested Media
 * provider returns fixed rows so the totals are known: images 2 files of 3.0 KB, video 1 of 5.0
 * MB, audio 3 of 1.5 KB and documents 1 of 4.0 KB.
 */
package midalix.phone.cleaner.activity.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import midalix.phone.cleaner.R;
import prefs.Prefs;
import storage.AppPrefs;

/** Issue 15: the done screen each action opens, its live chart, media totals and close button. */
@RunWith(RobolectricTestRunner.class)
public class DoneActivityTest {
    private Application app;

    @Before
    public void preferences() {
        app = RuntimeEnvironment.getApplication();
        // The static AppPrefs is pointed at the app's "Preferences" store before each test.
        AppPrefs.preferences = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    private static ActivityController<DoneActivity> open(String type) {
        // setup() runs the activity through create, start and resume, so its views are filled when
        // this returns.
        return Robolectric.buildActivity(DoneActivity.class, new Intent().putExtra("DATA_TYPE", type)).setup();
    }

    private static String text(DoneActivity done, int id) {
        return ((TextView) done.findViewById(id)).getText().toString();
    }

    /** DATA_TYPE, accent colour (a colour string resource or "#rrggbb"), icon, label, pref written by the action. */
    private static final Object[][] TYPES = {
            {"IMAGES", R.string.color_e, R.drawable.ic_image_duplicate, R.string.duplicateimages, "DELETED_ALL_IMAGE"},
            {"VIDEOS", R.string.color_f, R.drawable.ic_video_duplicate, R.string.duplicatevideos, "DELETED_ALL_VIDEO"},
            {"AUDIOS", R.string.color_h, R.drawable.ic_voice_duplicate, R.string.duplicatesaudio, "DELETED_ALL_AUDIO"},
            {"DOCUMENTS", R.string.color_g, R.drawable.ic_dpcument_duplicate, R.string.duplicatedocumet, "DELETED_ALL_DOCUMENT"},
            {"ALL_SCAN", R.string.color_z, R.drawable.all, R.string.duplicateAll, "DELETED_ALL_FRAGMENT"},
            {"EMPTY_FOLDER", R.string.color_d, R.drawable.ic_folder, R.string.empty, "VALUE_EMPTY_FOLDER"},
            {"REPAIR_SYSTEM", R.string.color_t, R.drawable.ic_repair, R.string.midalix, "last_repair"},
            {"DEEP_REPAIR", R.string.color_r, R.drawable.ic_deep, R.string.repair_system, "DEEP_REPAIR_VALUE"},
            {"CLEAR_JUNK", R.string.color_a, R.drawable.ic_junk, R.string.junk_files, "last_clean"},
            {"COOLER", "#4caf50", R.drawable.fan_svgrepo_com, R.string.done, null},
            {"BATTERY_SAVER", "#3B5996", R.drawable.battery_saver, R.string.done, null},
            {"BOOST", "#4caf50", R.drawable.boost_ram, R.string.done, null},
    };

    /** The value line: the pref's text (or the type's default) with the prefix some types put before it. */
    private String expectedValue(String type, String stored) {
        // Examples: CLEAR_JUNK with nothing stored becomes the lastcleaned text plus " : " and
        // nothing after it. REPAIR_SYSTEM joins lastRp and the value with a space. The five
        // duplicate types fall back to noFile.
        switch (type) {
            case "EMPTY_FOLDER": return stored != null ? stored : app.getString(R.string.noempty);
            case "REPAIR_SYSTEM": return app.getString(R.string.lastRp) + " " + (stored != null ? stored : app.getString(R.string.dprp));
            case "DEEP_REPAIR": return stored != null ? stored : app.getString(R.string.dprp);
            case "CLEAR_JUNK": return app.getString(R.string.lastcleaned) + " : " + (stored != null ? stored : "");
            case "COOLER": case "BATTERY_SAVER": case "BOOST": return "";
            default: return stored != null ? stored : app.getString(R.string.noFile);
        }
    }

    @Test
    public void eachActionShowsItsColourIconLabelAndStoredValue() {
        // The first pass stores nothing and checks the defaults. The second writes "12 files, 3.4
        // MB" under each row's key before opening; rows with a null key are skipped and still
        // expect "".
        for (String stored : new String[] {null, "12 files, 3.4 MB"}) {
            for (Object[] row : TYPES) {
                String type = (String) row[0];
                if (stored != null && row[4] != null) Prefs.putString((String) row[4], stored);
                DoneActivity done = open(type).get();
                // The accent is either a hex literal or a string resource holding one. Either way
                // it goes through Color.parseColor, so both forms compare as the same int.
                int colour = Color.parseColor(row[1] instanceof String ? (String) row[1] : app.getString((Integer) row[1]));
                // The side line and the icon's background must both carry the accent.
                assertEquals(type, colour, ((ColorDrawable) done.findViewById(R.id.idsfaeline).getBackground()).getColor());
                assertEquals(type, colour, ((ColorDrawable) done.findViewById(R.id.idiconfunction).getBackground()).getColor());
                // Icons are compared by constant state, which drawables loaded from the same
                // resource share even when they are separate instances.
                assertEquals(type, ContextCompat.getDrawable(done, (Integer) row[2]).getConstantState(),
                        ((ImageView) done.findViewById(R.id.idiconfunction)).getDrawable().getConstantState());
                assertEquals(type, app.getString((Integer) row[3]), text(done, R.id.idnamefunction));
                assertEquals(type, expectedValue(type, stored), text(done, R.id.idjunktotalcleand));
            }
        }
    }

    @Test
    public void anUnknownTypeKeepsTheLayoutsOwnTexts() {
        // A type missing from the table leaves the label as "done" and the value line empty.
        DoneActivity done = open("MANAGE_APPS").get();
        assertEquals(app.getString(R.string.done), text(done, R.id.idnamefunction));
        assertEquals("", text(done, R.id.idjunktotalcleand));
    }

    @Test
    public void theChartGainsAPointEvery900MsUntilTheScreenCloses() {
        ActivityController<DoneActivity> controller = open("BOOST");
        DoneActivity done = controller.get();
        // The chart starts with one entry and gains one every 900 ms, so 1, then 2 at 900 ms, then
        // 4 after another 1800 ms.
        assertEquals(1, (int) done.getBinding().chartView.getData().getEntryCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(2, (int) done.getBinding().chartView.getData().getEntryCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(4, (int) done.getBinding().chartView.getData().getEntryCount());

        // In this layout the close button carries the duplicateFiles id, and clicking it finishes
        // the screen.
        done.findViewById(R.id.duplicateFiles).performClick();
        assertTrue(done.isFinishing());
        // After the activity is destroyed, 5 s of looper time must add no point, so the ticker has
        // stopped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, (int) done.getBinding().chartView.getData().getEntryCount());
    }

    /** MediaStore's collections with a few rows each: _id and _size (the last path segment but one names the collection). */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String collection = uri.getPathSegments().get(1);
            // Worked sizes: images 1024 + 2048 = 3072 B, shown as 3.0 KB. Video 5 << 20 is 5 MB.
            // Audio 3 × 512 = 1536 B, shown as 1.5 KB. Anything else is one 4096 B row, shown as
            // 4.0 KB.
            long[] sizes = collection.equals("images") ? new long[] {1024, 2048}
                    : collection.equals("video") ? new long[] {5 << 20}
                    : collection.equals("audio") ? new long[] {512, 512, 512}
                    : new long[] {4096};
            // Columns follow the caller's projection. A one-column query gets only an index per
            // row, and any wider query gets index and size, so a projection of more than two
            // columns would not fit the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < sizes.length; i++) {
                cursor.addRow(projection.length == 1 ? new Object[] {i} : new Object[] {i, sizes[i]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted, since these tests only read.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mediaTotalsCountAndSizeEachKind() throws InterruptedException {
        // The provider is registered before the activity opens so its queries reach these rows.
        Robolectric.setupContentProvider(Media.class, "media");
        DoneActivity done = open("BOOST").get();
        // The test polls every 10 ms, up to 10 s, until the audio total is filled, since the
        // totals arrive asynchronously.
        for (long end = System.currentTimeMillis() + 10_000; text(done, R.id.totalaudio).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each expected line is built from the same string resources the screen uses, as "total
        // kind (count kind), size (amount)".
        String total = app.getString(R.string.total) + " ", size = ", " + app.getString(R.string.size) + " (";
        String image = app.getString(R.string.image), video = app.getString(R.string.video);
        String audio = app.getString(R.string.audio), document = app.getString(R.string.document);
        assertEquals(total + image + " (2 " + image + ")" + size + "3.0 KB)", text(done, R.id.idtotalimage));
        assertEquals(total + video + " (1 " + video + ")" + size + "5.0 MB)", text(done, R.id.idtotalvideo));
        assertEquals(total + audio + " (3 " + audio + ")" + size + "1.5 KB)", text(done, R.id.totalaudio));
        assertEquals(total + document + " (1 " + document + ")" + size + "4.0 KB)", text(done, R.id.idtotaldocument));
    }
}
