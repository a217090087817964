/*
 * Relays file-scan events from a JunkListener to ClearJunk's handler, which receives them as
 * messages 4129 at start, 4130 per item with the item in obj, and 4131 at the end. On finish it
 * first files every scanned item into the activity's junkGroups map, choosing the group by the
 * file name of the item's first child. It also adds the item's size to that group's total, so the
 * end message is queued only after all groups are filled.
 */
package app.junk.screen;

import android.os.Handler;
import android.os.Message;

import app.junk.model.JunkGroup;
import app.junk.model.JunkItem;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.activity.junk.ClearJunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.junk.callback.JunkListener;

public final class JunkFileScanListener implements JunkListener {
    public final ClearJunk activity;

    public JunkFileScanListener(ClearJunk activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemProgress(JunkItem info) {
        Intrinsics.checkNotNullParameter(info, "info");
        ClearJunk activity = this.activity;
        Handler handler = activity.handler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
        // sendToTarget queues the message on the handler's looper, so the activity handles
        // progress on that looper's thread, not the caller's.
        Message obtainMessage = handler.obtainMessage(4130);
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_OVERALL_POS)");
        obtainMessage.obj = info;
        obtainMessage.sendToTarget();
    }

    @Override
    public final void onItemsFinished(ArrayList<JunkItem> children) {
        Intrinsics.checkNotNullParameter(children, "children");
        Iterator<JunkItem> it = children.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            ClearJunk activity = this.activity;
            if (!hasNext) {
                Handler handler = activity.handler;
                if (handler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
                Message obtainMessage = handler.obtainMessage(4131);
                Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_OVERALL_FINISH)");
                obtainMessage.sendToTarget();
                return;
            }
            JunkItem item = it.next();
            ArrayList<JunkItem> itemChildren = item.children;
            // Pick the junk group from the file extension of the first child
            int type = 0;
            // An item with no children makes get(0) throw, and a null parentName on that child
            // fails checkNotNull.
            String firstPath = itemChildren.get(0).parentName;
            Intrinsics.checkNotNull(firstPath);
            if (firstPath.endsWith(".apk")) {
                type = 2;
            } else if (firstPath.endsWith(".log")) {
                type = 4;
            } else if (firstPath.endsWith(".tmp") || firstPath.endsWith(".temp")) {
                type = 3;
            }
            HashMap<Integer, JunkGroup> junkGroups = activity.junkGroups;
            Intrinsics.checkNotNull(junkGroups);
            // junkGroups must already hold groups 0, 2, 3 and 4; otherwise checkNotNull throws.
            JunkGroup junkGroup = junkGroups.get(type);
            Intrinsics.checkNotNull(junkGroup);
            ArrayList<JunkItem> groupChildren = junkGroup.children;
            Intrinsics.checkNotNull(groupChildren);
            groupChildren.addAll(item.children);
            // The item's own size is added, not a sum of its children's sizes.
            junkGroup.size += item.size;
        }
    }

    @Override
    public final void onBegin() {
        ClearJunk activity = this.activity;
        Handler handler = activity.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(4129);
            Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_OVERALL_BEGIN)");
            obtainMessage.sendToTarget();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }
}
