/*
 * Relays system-cache scan events from a JunkListener to ClearJunk's handler as messages 4097 at
 * start, 4098 per item with the item in obj, and 4099 at the end. On finish it merges the batch
 * into the group, reorders the whole group, and adds the batch sizes to the group total. Only then
 * does it queue the end message.
 */
package app.junk.screen;

import android.os.Handler;
import android.os.Message;

import app.junk.model.JunkGroup;
import app.junk.model.JunkItem;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.activity.junk.ClearJunk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.junk.callback.JunkListener;

/**
 * Relays system-cache scan results for ClearJunk into group 1 of junkGroups, which must already
 * exist.
 */
public final class JunkSystemCacheListener implements JunkListener {
    public final ClearJunk activity;

    public JunkSystemCacheListener(ClearJunk activity) {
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
        Message obtainMessage = handler.obtainMessage(4098);
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_SYS_CACHE_POS)");
        obtainMessage.obj = info;
        obtainMessage.sendToTarget();
    }

    @Override
    public final void onItemsFinished(ArrayList<JunkItem> children) {
        Intrinsics.checkNotNullParameter(children, "children");
        ClearJunk activity = this.activity;
        HashMap<Integer, JunkGroup> junkGroups = activity.junkGroups;
        Intrinsics.checkNotNull(junkGroups);
        JunkGroup junkGroup = junkGroups.get(1);
        Intrinsics.checkNotNull(junkGroup);
        ArrayList<JunkItem> groupChildren = junkGroup.children;
        Intrinsics.checkNotNull(groupChildren);
        groupChildren.addAll(children);
        ArrayList<JunkItem> toSort = junkGroup.children;
        Intrinsics.checkNotNull(toSort);
        // Sorts by JunkItem's own compareTo, so JunkItem must be Comparable; this reorders earlier
        // entries too, not just the new batch.
        kotlin.collections.CollectionsKt.sort(toSort);
        ArrayList<JunkItem> toReverse = junkGroup.children;
        Intrinsics.checkNotNull(toReverse);
        // Reversing the ascending sort leaves the group in descending compareTo order, with equal
        // items also flipped relative to each other.
        Collections.reverse(toReverse);
        // Sizes come from the new batch only and are added to the running total; e.g. a group at
        // 500 bytes plus items of 20 and 30 ends at 550.
        Iterator<JunkItem> it = children.iterator();
        while (it.hasNext()) {
            junkGroup.size = it.next().size + junkGroup.size;
        }
        Handler handler = activity.handler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
        Message obtainMessage = handler.obtainMessage(4099);
        Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_SYS_CACHE_FINISH)");
        // An empty batch still re-sorts the group and sends this message.
        obtainMessage.sendToTarget();
    }

    @Override
    public final void onBegin() {
        ClearJunk activity = this.activity;
        Handler handler = activity.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(4097);
            Intrinsics.checkNotNullExpressionValue(obtainMessage, "handler.obtainMessage(MSG_SYS_CACHE_BEGIN)");
            obtainMessage.sendToTarget();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }
}
