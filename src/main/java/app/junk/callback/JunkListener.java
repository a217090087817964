package app.junk.callback;

import app.junk.model.JunkItem;

import java.util.ArrayList;

/** Receives one junk scan's events: its start, each item found, and the finished items. */
public interface JunkListener {
    void onBegin();

    void onItemProgress(JunkItem info);

    void onItemsFinished(ArrayList<JunkItem> children);
}
