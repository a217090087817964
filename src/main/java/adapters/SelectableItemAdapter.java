/*
 * Backs the chooser dialog's ListView with the SelectableItem entries in items, which starts empty
 * and is filled from outside. Each row shows a folder icon for directories and ic_apk otherwise,
 * then the name. Only files get a checkbox, whose state is read from SelectionRegistry.selected by
 * path rather than kept in the row, so it survives scrolling. A new OnCheckedChangedListener for
 * this adapter and item is set on every bind.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import checkable.OnCheckedChangedListener;
import chooser.ChooserDialog;
import midalix.phone.cleaner.R;
import midalix.phone.cleaner.utils.filepicker.widget.MaterialCheckbox;
import selection.SelectableItem;
import selection.SelectionRegistry;

/** The chooser's rows: directories to open and files with a checkbox. */
public final class SelectableItemAdapter extends BaseAdapter {
    public final ChooserDialog dialog;
    public final List<SelectableItem> items = new ArrayList<>();

    public SelectableItemAdapter(ChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SelectableItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items is reordered or shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back with its old contents, so every view below is set again on
        // each call.
        View row = convertView != null ? convertView : LayoutInflater.from(dialog.context).inflate(R.layout.item_chooser, parent, false);
        SelectableItem item = items.get(position);
        ((ImageView) row.findViewById(R.id.type_icon)).setImageResource(item.directory ? R.drawable.ic_folder : R.drawable.ic_apk);
        ((TextView) row.findViewById(R.id.fname)).setText(item.name);
        MaterialCheckbox mark = row.findViewById(R.id.file_mark);
        mark.setVisibility(item.directory ? View.GONE : View.VISIBLE);
        mark.setChecked(SelectionRegistry.selected.containsKey(item.path));
        mark.setOnCheckedChangedListener(new OnCheckedChangedListener(this, item));
        return row;
    }
}
