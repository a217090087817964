/*
 * Static wrappers that each forward one platform call: a non-exported receiver registration, a job
 * storage constraint and a configuration color mode.
 */
package app.junk;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

/** Compat calls used by context and configuration helpers. */
public final class ContextConfigCompat {

    public static Intent registerReceiverCompat(Context context, IntentFilter filter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // intent matching the filter, or null.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
