/*
 * Shows a list of FeatureItem entries in a RecyclerView, writing each item's label and value into
 * the title and value views of an item_cpu_core cell, through CpuCoresAdapter.CellHolder instead
 * of a holder of its own.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import feature.FeatureItem;
import midalix.phone.cleaner.R;

/**
 * CpuInfo's list: one row per /proc/cpuinfo line, its key over its value.
 */
public final class CpuInfoAdapter extends RecyclerView.Adapter<CpuCoresAdapter.CellHolder> {
    private final Context context;
    private final ArrayList<FeatureItem> rows;

    public CpuInfoAdapter(Context context, ArrayList<FeatureItem> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public CpuCoresAdapter.CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout and holder are the same as in CpuCoresAdapter, so renaming the item_cpu_core
        // view ids changes both lists.
        return new CpuCoresAdapter.CellHolder(LayoutInflater.from(context).inflate(R.layout.item_cpu_core, parent, false));
    }

    @Override
    public void onBindViewHolder(CpuCoresAdapter.CellHolder holder, int position) {
        holder.title.setText(rows.get(position).label);
        holder.value.setText(rows.get(position).value);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
