/*
 * Tests FileUtils' extension parsing and MD5 hashing on files in a temporary folder. AppPrefs
 * points at a Robolectric preferences store because getMd5 reads the STOP_SCANNING flag from it.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void openStore() {
        // Reassigned before each test so the static field never points at an earlier test's store.
        AppPrefs.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void extensionIsTheLastNonEmptyDotPartLowercased() {
        assertEquals("jpg", FileUtils.getFileExtension("a/b.JPG"));
        // A trailing empty part is skipped, so "b.tar." yields "tar", not an empty string.
        assertEquals("tar", FileUtils.getFileExtension("a/b.tar."));
        // With no dot, the whole name comes back lowercased.
        assertEquals("readme", FileUtils.getFileExtension("README"));
    }

    @Test
    public void md5IsThirtyTwoHexDigitsWithLeadingZerosKept() throws Exception {
        File file = folder.newFile("a.txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils.getMd5(file.getPath()));
        Files.write(file.toPath(), "jk8ssl".getBytes("UTF-8"));
        // This digest begins with eight zeros, so it checks that each byte is padded to two hex
        // digits.
        assertEquals("0000000018e6137ac2caab16074784a6", FileUtils.getMd5(file.getPath()));
        // A missing file gives null rather than an exception.
        assertNull(FileUtils.getMd5(new File(folder.getRoot(), "missing").getPath()));
    }

    @Test
    public void stopScanningEndsTheHashBeforeTheFirstChunk() throws Exception {
        File file = folder.newFile("b.txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        // apply() updates the in-memory value at once, so getMd5 sees the flag right away.
        AppPrefs.preferences.edit().putBoolean("STOP_SCANNING", true).apply();
        // With the flag set, no bytes are hashed, so the result is the digest of empty input.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", FileUtils.getMd5(file.getPath()));
    }
}
