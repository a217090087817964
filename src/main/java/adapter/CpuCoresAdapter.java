/*
 * Feeds a RecyclerView one cell per CpuCore from a list the caller owns, writing each core's name
 * and coreInfo into the title and value views of an inflated item_cpu_core cell. CellHolder looks
 * those two views up once per inflated cell, and CpuInfoAdapter reuses it for the same layout.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import midalix.phone.cleaner.R;
import model.CpuCore;

/**
 * The Dashboard's CPU grid: one cell per core with its name and its current state.
 */
public final class CpuCoresAdapter extends RecyclerView.Adapter<CpuCoresAdapter.CellHolder> {
    private final Context context;
    private final ArrayList<CpuCore> cores;

    public CpuCoresAdapter(Context context, ArrayList<CpuCore> cores) {
        this.context = context;
        // The caller's list is kept as it is, so later changes show only after the caller notifies
        // this adapter.
        this.cores = cores;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the layout params from the RecyclerView but leaves
        // adding the view to it.
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_cpu_core, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        holder.title.setText(cores.get(position).name);
        holder.value.setText(cores.get(position).coreInfo);
    }

    @Override
    public int getItemCount() {
        return cores.size();
    }

    /** A cell of item_cpu_core, which CpuInfoAdapter's rows use too. */
    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;

        public CellHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            value = itemView.findViewById(R.id.itemValue);
        }
    }
}
