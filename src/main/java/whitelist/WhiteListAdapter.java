/*
 * Each row is a plain TextView built in code and filled with one path from the adapter's list.
 */
package whitelist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists the whitelisted folders, one path a row; the empty-folder scan leaves these alone.
 */
public final class WhiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so a caller that changes it must notify the adapter before rows refresh.
     */
    public final List<String> paths;

    public WhiteListAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding is in pixels, not dp, so its size on screen varies with density.
        row.setPadding(16, 16, 16, 16);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(paths.get(position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
