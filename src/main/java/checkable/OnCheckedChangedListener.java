package checkable;

import adapters.SelectableItemAdapter;
import selection.SelectableItem;

/** What a chooser row's checkbox reports a click to: its list and its item (ClickDispatcher's checkbox branch). */
public final class OnCheckedChangedListener {
    public final SelectableItemAdapter adapter;
    public final SelectableItem item;

    public OnCheckedChangedListener(SelectableItemAdapter adapter, SelectableItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
