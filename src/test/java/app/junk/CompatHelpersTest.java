/*
 * Checks the compat helpers for receivers, notification channels and job constraints against
 * Robolectric's application, all in one test. A sticky broadcast is sent first so that a
 * registration with only a filter has an intent to return. A not-exported receiver is then counted
 * through the main looper. The offline channel is looked up before and after it is created, and
 * the two job constraints are set on one builder and read back from the built JobInfo.
 */
package app.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatHelpersTest {
    @Test
    public void receiversChannelsAndJobConstraints() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent before the registration below, so the intent carrying n=1 is already sticky when
        // registerReceiverCompat returns it.
        app.sendStickyBroadcast(new Intent("test.STICKY").putExtra("n", 1));
        assertEquals(1, ContextConfigCompat.registerReceiverCompat(app, new IntentFilter("test.STICKY")).getIntExtra("n", 0));

        // A one-element array lets the anonymous receiver count deliveries through an effectively
        // final local.
        int[] received = {0};
        DrawReceiverCompat.registerNotExportedReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("test.PING"));
        app.sendBroadcast(new Intent("test.PING"));
        // Robolectric delivers ordinary broadcasts on the main looper, so the looper must be idled
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received[0]);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Null at this point, since no channel with the id created on the next line exists yet.
        assertNull(NotificationJobCompat.getOfflineChannel(manager));
        manager.createNotificationChannel(new NotificationChannel("offline_notification_channel", "Offline", NotificationManager.IMPORTANCE_LOW));
        assertEquals("Offline", NotificationJobCompat.getOfflineChannel(manager).getName());

        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(app, "test.Service"));
        // The two helpers write to the same builder, so the one built JobInfo must carry both
        // constraints.
        ContextConfigCompat.setStorageNotLow(builder, true);
        NotificationJobCompat.setBatteryNotLow(builder, true);
        JobInfo job = builder.build();
        assertTrue(job.isRequireStorageNotLow() && job.isRequireBatteryNotLow());
    }
}
