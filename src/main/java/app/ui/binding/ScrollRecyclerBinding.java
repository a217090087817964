/*
 * Holds a NestedScrollView and a RecyclerView, both final and set once by the constructor.
 */
package app.ui.binding;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRecyclerBinding {

    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;

    public ScrollRecyclerBinding(NestedScrollView scrollView, RecyclerView recyclerView) {
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }
}
