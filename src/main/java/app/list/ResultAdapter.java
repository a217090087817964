/*
 * Shows a list of strings, one per row, each in the text view of layout_app_result. The list is
 * stored by reference, so the count and bound text always come from the caller's current list.
 * RecyclerView redraws after a change only once the adapter is notified.
 */
package app.list;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import midalix.phone.cleaner.R;

import java.util.ArrayList;

public final class ResultAdapter extends RecyclerView.Adapter {

    public final ArrayList<String> items;

    public ResultAdapter(ArrayList<String> list) {
        items = list;
    }

    public final class ResultViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView label;

        public ResultViewHolder(View view) {
            super(view);
            // The view is looked up once per holder; a layout without R.id.name throws here.
            View findViewById = view.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.name)");
            this.label = (AppCompatTextView) findViewById;
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<String> arrayList = this.items;
        // Both branches give the same count; an empty list yields 0 rows.
        return arrayList.isEmpty() ? 0 : arrayList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // the row itself.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_app_result, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "itemView");
        return new ResultViewHolder(viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
        // position comes from RecyclerView and lies in 0..getItemCount()-1.
        String item = this.items.get(position);

        resultViewHolder.label.setText(item);
    }
}
