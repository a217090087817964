/*
 * Relays process-scan events from a JunkListener to ClearJunk's handler as messages 4113 at start,
 * 4114 per item with the item in obj, and 4115 at the end. When a batch finishes, it appends the
 * batch to the group's children and adds the batch sizes to the group total before queuing the end
 * message. As a result, the activity sees the updated group when it handles 4115.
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

/**
 * Relays process-scan results for ClearJunk. Everything it finishes lands in group 0 of
 * junkGroups, which must already exist.
 */
public final class JunkProcessListener implements JunkListener {
    public final ClearJunk activity;

    public JunkProcessListener(ClearJunk activity) {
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
        // Each progress event gets its own message whose obj refers to the same item object the
        // scanner passed in.
        Message obtainMessage = handler.obtainMessage(4114);
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_PROCESS_POS)");
        obtainMessage.obj = info;
        obtainMessage.sendToTarget();
    }

    @Override
    public final void onItemsFinished(ArrayList<JunkItem> children) {
        Intrinsics.checkNotNullParameter(children, "children");
        ClearJunk activity = this.activity;
        HashMap<Integer, JunkGroup> junkGroups = activity.junkGroups;
        Intrinsics.checkNotNull(junkGroups);
        JunkGroup junkGroup = junkGroups.get(0);
        Intrinsics.checkNotNull(junkGroup);
        ArrayList<JunkItem> groupChildren = junkGroup.children;
        Intrinsics.checkNotNull(groupChildren);
        groupChildren.addAll(children);
        // Only the new batch is summed onto the existing size, so totals accumulate across calls:
        // batches of 100 and 250 bytes after an earlier 400 leave 750.
        Iterator<JunkItem> it = children.iterator();
        while (it.hasNext()) {
            junkGroup.size = it.next().size + junkGroup.size;
        }
        Handler handler = activity.handler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
        Message obtainMessage = handler.obtainMessage(4115);
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_PROCESS_FINISH)");
        // An empty batch adds nothing but still sends the end message.
        obtainMessage.sendToTarget();
    }

    @Override
    public final void onBegin() {
        ClearJunk activity = this.activity;
        Handler handler = activity.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(4113);
            Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_PROCESS_BEGIN)");
            obtainMessage.sendToTarget();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }
}
