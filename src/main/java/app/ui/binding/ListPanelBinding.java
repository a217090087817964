/*
 * Keeps a MaterialButton, a nested SummaryBinding, a footer LinearLayoutCompat and a RecyclerView
 * from its constructor, each final. The variant of the nested SummaryBinding decides what its
 * Object fields hold.
 */
package app.ui.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ListPanelBinding {

    public final MaterialButton actionButton;
    public final SummaryBinding summaryBinding;
    public final LinearLayoutCompat footerLayout;
    public final RecyclerView recyclerView;

    public ListPanelBinding(LinearLayoutCompat rootLayout, MaterialButton actionButton, SummaryBinding summaryBinding, LinearLayoutCompat footerLayout, RecyclerView recyclerView, int i) {
        this.actionButton = actionButton;
        this.summaryBinding = summaryBinding;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
    }
}
