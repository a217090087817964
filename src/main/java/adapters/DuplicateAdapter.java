/*
 * Lists duplicate groups in a RecyclerView: each row is headed by its first file's name and
 * formatted size and holds one CheckBox per file, built anew on every bind. A change to a box
 * writes straight into that DuplicateFile's selected field, which whoever holds the groups also
 * sees, and then calls ScanListener.refreshSummary so the screen can recount.
 */
package adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.ScanListener;
import app.duplicate.DuplicateFile;

import midalix.phone.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per duplicate group: the file name and size, then a check box per copy. Ticking a box
 * sets the file's selected flag and tells the listener.
 */
public final class DuplicateAdapter extends RecyclerView.Adapter<DuplicateAdapter.GroupHolder> {
    public final Context context;
    public final ScanListener listener;
    public final List<ArrayList<DuplicateFile>> groups;
    /** The scan type the screen shows: ALL_SCAN, IMAGES, VIDEOS, AUDIOS or DOCUMENTS. */
    public final String tag;

    public DuplicateAdapter(Context context, ScanListener listener, List groups, String tag) {
        this.context = context;
        this.listener = listener;
        this.groups = groups;
        this.tag = tag;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_duplicate_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        ArrayList<DuplicateFile> group = groups.get(position);
        // Only the first file is read, so every group must hold at least one file; an empty group
        // throws here.
        holder.title.setText(group.get(0).name + " (" + Formatter.formatFileSize(context, group.get(0).size) + ")");
        // Bound rows are recycled, so the previous group's boxes are cleared first; without this,
        // boxes would pile up.
        holder.files.removeAllViews();
        for (DuplicateFile file : group) {
            CheckBox box = new CheckBox(context);
            box.setText(file.path);
            // The new box has no listener yet, so setting its starting state does not call
            // refreshSummary.
            box.setChecked(file.selected);
            box.setOnCheckedChangeListener((button, checked) -> {
                file.selected = checked;
                listener.refreshSummary();
            });
            holder.files.addView(box);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static final class GroupHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout files;

        GroupHolder(View view) {
            super(view);
            title = view.findViewById(R.id.groupTitle);
            files = view.findViewById(R.id.groupFiles);
        }
    }
}
