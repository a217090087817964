/*
 * Holds the LinearLayoutCompat root, a nested CardItemBinding, an ExpandableListView and a
 * MaterialButton. The nested binding's Object fields need whatever cast fits the CardItemBinding
 * constructor that built it.
 */
package app.ui.binding;

import android.widget.ExpandableListView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

public final class ExpandableListBinding {

    public final LinearLayoutCompat rootLayout;
    public final CardItemBinding headerBinding;
    public final ExpandableListView listView;
    public final MaterialButton actionButton;

    public ExpandableListBinding(LinearLayoutCompat rootLayout, CardItemBinding headerBinding, ExpandableListView listView, MaterialButton actionButton) {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.listView = listView;
        this.actionButton = actionButton;
    }
}
