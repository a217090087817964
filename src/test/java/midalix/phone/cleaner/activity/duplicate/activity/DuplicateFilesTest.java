/*
 * Robolectric tests for the duplicate-file flow. Dashboard tiles start
 * ActivityDuplicateFileScanner with a DATA_TYPE extra. The scanner reads files through the fake
 * Media provider and shows a result fragment, and deleting goes through a confirm dialog to
 * DoneActivity. Two pieces of static state are shared: Media.rows, which put fills and the
 * provider's delete trims, and the scanner's duplicateGroups, which scan resets before each run.
 * setUp must run first so that queries for the "media" authority reach the fake provider.
 */
package midalix.phone.cleaner.activity.duplicate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import allfiles.AllFilesFragment;
import allfiles.AudioDuplicateFragment;
import allfiles.DocumentsDuplicateFragment;
import allfiles.DuplicateVideosFragment;
import allfiles.ImagesDuplicateFragment;
import app.duplicate.DuplicateFile;
import midalix.phone.cleaner.AppStart;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.main.MainActivity;
import storage.AppPrefs;

/** Issue 10: duplicate files, from the Dashboard tiles to the done screen. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesTest {
    /** MediaStore stand-in: rows of (table, _data, mime_type); the files' mime filter is applied. */
    public static class Media extends ContentProvider {
        /**
         * Each entry is {table path, absolute file path, mime type}. The list is static so the
         * test bodies and the provider instance Robolectric creates see the same rows.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only rows whose table equals the URI path are returned. When selection args are
            // given, the row's mime must also appear among them. The selection string itself is
            // never read.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "mime_type", "_size"});
            for (String[] row : rows) {
                // Mime matching is exact string equality, so a "image/png" row is dropped if the
                // args list only "image/jpeg". A null args array turns the filter off.
                if (row[0].equals(uri.getPath()) && (args == null || Arrays.asList(args).contains(row[2]))) {
                    // The name comes from the last path segment, and the size is read from the
                    // file on disk. A file put with content "same" reports 4 bytes.
                    cursor.addRow(new Object[]{row[1], new File(row[1]).getName(), row[2], new File(row[1]).length()});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletion ignores the URI and selection and removes every row whose path equals
            // args[0]. The return value is how many rows went, so a path already gone yields 0.
            int before = rows.size();
            rows.removeIf(row -> row[1].equals(args[0]));
            return before - rows.size();
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * These match the path part of MediaStore's external content URIs. Documents are registered in
     * the generic files table.
     */
    static final String IMAGES = "/external/images/media", VIDEOS = "/external/video/media",
            AUDIO = "/external/audio/media", FILES = "/external/file";

    @Before
    public void setUp() {
        // AppPrefs.preferences is static, so each test points it at the app's "Preferences" store,
        // which the code under test writes and the assertions read.
        AppPrefs.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        grantStorage();
        // The static list is emptied before the provider is registered, so no rows from an earlier
        // test can answer this test's queries.
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** All-files access, as the app asks for it before each screen. */
    public static void grantStorage() {
        // This sets up an external storage directory and grants all-files access, which every
        // screen here is checked against.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * The file is created under external storage with its parent folders, then registered as a
     * row. It is returned so callers can later check whether it still exists.
     */
    static File put(String table, String mime, String path, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        Media.rows.add(new String[]{table, file.getPath(), mime});
        return file;
    }

    /**
     * This runs tasks already posted to the main looper. Work on other threads is not waited for,
     * which is why scan and the delete test poll.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * TILES, TYPES and SCREENS are parallel arrays. Clicking TILES[i] must start an intent whose
     * DATA_TYPE is TYPES[i], and the scanner must then show SCREENS[i]. Index 0 is the scan over
     * all kinds.
     */
    static final int[] TILES = {R.id.duplicateFiles, R.id.idduplicateimage, R.id.idduplicatevideo, R.id.idduplicatedocument, R.id.idduplicateaudio};
    static final String[] TYPES = {"ALL_SCAN", "IMAGES", "VIDEOS", "DOCUMENTS", "AUDIOS"};
    static final Class<?>[] SCREENS = {AllFilesFragment.class, ImagesDuplicateFragment.class, DuplicateVideosFragment.class, DocumentsDuplicateFragment.class, AudioDuplicateFragment.class};

    /** The scanner intents the five Dashboard tiles start. */
    static Intent[] tiles() throws Exception {
        // This launches the app, and the cast fails unless the first screen is MainActivity.
        MainActivity main = (MainActivity) AppStart.launch();
        Intent[] intents = new Intent[TILES.length];
        for (int i = 0; i < TILES.length; i++) {
            // Each click's intent is taken off the started-activity queue right away, so
            // intents[i] always belongs to tile i.
            main.findViewById(TILES[i]).performClick();
            intents[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(TYPES[i], intents[i].getStringExtra("DATA_TYPE"));
        }
        return intents;
    }

    /** Runs the scanner screen and waits for its result list. */
    static ActivityDuplicateFileScanner scan(Intent intent) throws Exception {
        // The static result from the previous scan is cleared so the assertions can only see
        // groups from this run.
        ActivityDuplicateFileScanner.duplicateGroups = null;
        ActivityDuplicateFileScanner scanner = Robolectric.buildActivity(ActivityDuplicateFileScanner.class, intent).setup().get();
        // The loop polls every 10 ms, running the looper each time, until the result fragment is
        // attached or 10 s pass. A timeout does not fail here; the caller's assertions fail
        // instead.
        for (long end = System.currentTimeMillis() + 10_000; fragment(scanner) == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
        }
        // One more looper pass flushes work posted while the fragment was being attached.
        idle();
        return scanner;
    }

    static Fragment fragment(ActivityDuplicateFileScanner scanner) {
        // This returns null until the scanner has placed its result fragment in
        // duplicateContainer.
        return scanner.getSupportFragmentManager().findFragmentById(R.id.duplicateContainer);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void imagesScanGroupsEqualContentAndLeavesTheFirstUnselected() throws Exception {
        // Three files hold the 4-byte content "same" in different folders. A fourth holds the
        // different 5-byte "other" and must stay out of any group.
        put(IMAGES, "image/jpeg", "DCIM/a/p.jpg", "same");
        put(IMAGES, "image/jpeg", "DCIM/b/p.jpg", "same");
        put(IMAGES, "image/jpeg", "DCIM/c/copy.jpg", "same");
        put(IMAGES, "image/jpeg", "DCIM/d/p.jpg", "other");
        ActivityDuplicateFileScanner scanner = scan(tiles()[1]);

        assertTrue(fragment(scanner) instanceof ImagesDuplicateFragment);
        // All four image rows are counted as scanned, not just the grouped ones.
        assertEquals("4 / 4", text(scanner, R.id.scanProgressText));
        assertEquals(1, ActivityDuplicateFileScanner.duplicateGroups.size());
        List<DuplicateFile> group = ActivityDuplicateFileScanner.duplicateGroups.get(0);
        assertEquals(3, group.size());
        // The first copy of the group is left unticked as the one to keep, and the other two start
        // ticked.
        assertFalse(group.get(0).selected);
        assertTrue(group.get(1).selected && group.get(2).selected);
        assertEquals("images", text(scanner, R.id.texttitle));
        // Two ticked copies of 4 bytes each give the total of 2 and the size of 8 B.
        assertEquals("Total duplicates : 2", text(scanner, R.id.texttotal));
        assertEquals("Size : 8 B", text(scanner, R.id.textsize));
        assertEquals("Delete ( 8 B )", text(scanner, R.id.TextView_delete_click));

        RecyclerView list = scanner.findViewById(R.id.recyclerView);
        // Measuring and laying out the RecyclerView makes it create its item views, so
        // getChildAt(0) is the first group's row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        LinearLayout files = list.getChildAt(0).findViewById(R.id.groupFiles);
        ((CheckBox) files.getChildAt(0)).performClick();
        // Ticking the kept copy too gives 3 selected files and 3 × 4 = 12 B.
        idle();
        assertEquals("Total duplicates : 3", text(scanner, R.id.texttotal));
        assertEquals("Delete ( 12 B )", text(scanner, R.id.TextView_delete_click));
    }

    @Test
    public void equalContentUnderAnotherNameIsGroupedInEachType() throws Exception {
        // Each entry is {table, mime, file name}. Each pair gets the table path as its content, so
        // the two files of a type are equal while the types differ from each other, and the second
        // file's name starts with "copy of".
        String[][] media = {{IMAGES, "image/png", "i.png"}, {VIDEOS, "video/mp4", "v.mp4"}, {FILES, "application/pdf", "d.pdf"}, {AUDIO, "audio/mpeg", "a.mp3"}};
        for (String[] m : media) {
            put(m[0], m[1], "one/" + m[2], m[0]);
            put(m[0], m[1], "two/copy of " + m[2], m[0]);
        }
        Intent[] intents = tiles();
        for (int i = 0; i < TYPES.length; i++) {
            scan(intents[i]);
            // The all-kinds scan (index 0) must find one pair per type, so four groups. Each
            // single-type scan finds only its own pair.
            assertEquals(TYPES[i], i == 0 ? 4 : 1, ActivityDuplicateFileScanner.duplicateGroups.size());
            for (List<DuplicateFile> group : ActivityDuplicateFileScanner.duplicateGroups) assertEquals(TYPES[i], 2, group.size());
        }
    }

    @Test
    public void eachTypeDeletesTheSelectedCopiesThroughItsOwnScreenAndOpensDone() throws Exception {
        // The intents are gathered once and reused, because each iteration below re-creates the
        // provider rows before scanning.
        Intent[] intents = tiles();
        // Entries follow TYPES order. ALL_SCAN (index 0) is tested with an audio pair, and AUDIOS
        // uses a second audio name.
        String[][] media = {{AUDIO, "audio/mpeg", "a.mp3"}, {IMAGES, "image/png", "i.png"}, {VIDEOS, "video/mp4", "v.mp4"},
                {FILES, "application/pdf", "d.pdf"}, {AUDIO, "audio/mpeg", "s.mp3"}};
        // These are the preference keys each type's screen writes its deletion summary to.
        String[] keys = {"DELETED_ALL_FRAGMENT", "DELETED_ALL_IMAGE", "DELETED_ALL_VIDEO", "DELETED_ALL_DOCUMENT", "DELETED_ALL_AUDIO"};
        for (int i = 0; i < TYPES.length; i++) {
            // The rows are cleared so only this iteration's pair is visible. Files from earlier
            // iterations stay on disk but are no longer listed.
            Media.rows.clear();
            // Both files get the same content in different folders. The one put first is expected
            // to survive as the unselected copy.
            File kept = put(media[i][0], media[i][1], "one" + i + "/" + media[i][2], "content " + i);
            File copy = put(media[i][0], media[i][1], "two" + i + "/" + media[i][2], "content " + i);
            ActivityDuplicateFileScanner scanner = scan(intents[i]);
            assertTrue(TYPES[i], SCREENS[i].isInstance(fragment(scanner)));

            scanner.findViewById(R.id.TextView_delete_click).performClick();
            // The summary is written when delete is tapped, before the dialog is confirmed, and it
            // counts the one selected copy.
            assertTrue(keys[i], AppPrefs.preferences.getString(keys[i], "").startsWith("Deleted : ( 1 ) "));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.textView_delete).performClick();
            // Confirming starts DoneActivity with the same DATA_TYPE and finishes the scanner.
            Intent done = shadowOf(scanner).getNextStartedActivity();
            assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
            assertEquals(TYPES[i], done.getStringExtra("DATA_TYPE"));
            assertTrue(scanner.isFinishing());
            // The file may be removed after the hand-off, so the test waits up to 5 s for it to
            // disappear before asserting.
            for (long end = System.currentTimeMillis() + 5_000; copy.exists() && System.currentTimeMillis() < end; ) Thread.sleep(10);
            assertFalse(copy.exists());
            assertTrue(kept.exists());
            // Only the copy's row is removed through the provider, and the kept file's row
            // remains.
            assertEquals(1, Media.rows.size());
            assertEquals(kept.getPath(), Media.rows.get(0)[1]);
        }
    }

    @Test
    public void anEmptyResultShowsTheAdThenDoneWithTheTypesTag() throws Exception {
        // No rows are added, so every scan finds nothing.
        Intent[] intents = tiles();
        for (int i = 0; i < TYPES.length; i++) {
            ActivityDuplicateFileScanner scanner = scan(intents[i]);
            assertTrue(TYPES[i], SCREENS[i].isInstance(fragment(scanner)));
            assertTrue(ActivityDuplicateFileScanner.duplicateGroups.isEmpty());
            // With no groups, the list and the delete button are hidden, and the scanner starts
            // DoneActivity on its own with the type's tag.
            assertEquals(View.GONE, scanner.findViewById(R.id.recyclerView).getVisibility());
            assertEquals(View.GONE, scanner.findViewById(R.id.TextView_delete_click).getVisibility());
            Intent done = shadowOf(scanner).getNextStartedActivity();
            assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
            assertEquals(TYPES[i], done.getStringExtra("DATA_TYPE"));
        }
    }
}
