/*
 * Static wrappers: one registers a broadcast receiver that other apps cannot send to, and the
 * other removes a rectangle from a canvas clip.
 */
package app.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

/** Compat calls for clipping and broadcast registration. */
public final class DrawReceiverCompat {

    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clipOutArea(Canvas canvas, RectF bounds) {
        // Later drawing on this canvas skips the area inside bounds.
        canvas.clipOutRect(bounds);
    }
}
