/*
 * Static wrappers that look up a fixed notification channel, require battery-not-low for a job,
 * and turn on unbuffered I/O detection in a thread policy.
 */
package app.junk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.os.StrictMode;

/** Compat calls for notification channels, job constraints and strict mode. */
public final class NotificationJobCompat {

    public static NotificationChannel getOfflineChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been created.
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder threadPolicy) {
        threadPolicy.detectUnbufferedIo();
    }
}
