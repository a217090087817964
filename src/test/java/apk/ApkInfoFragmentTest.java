/*
 * Drives the APK share action and checks the intent it starts. The wrapped share intent must carry
 * a content URI with read permission granted, and that URI must open the file's bytes.
 */
package apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.actions.ClickHandler;

@RunWith(RobolectricTestRunner.class)
public class ApkInfoFragmentTest {
    @Test
    public void shareOffersTheApkAsAContentUriTheReceiverMayRead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(activity.getFilesDir(), "base.apk");
        // Three bytes, so the stream check at the end can match the file by length.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        View root = new View(activity);
        new ClickHandler(new ApkInfoFragment(activity, root, apk.getPath()), 2).onClick(root);

        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme means the receiver gets a provider URI, not the file path.
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stream opened through the URI reports the 3 bytes written.
        assertEquals(3, activity.getContentResolver().openInputStream(uri).available());
    }
}
