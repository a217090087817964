/*
 * Holds two LinearLayoutCompat containers and a nested CardItemBinding in headerBinding, all final
 * and set once by the constructor.
 */
package app.ui.binding;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class CardLayoutBinding {

    public final LinearLayoutCompat rootLayout;
    public final LinearLayoutCompat contentLayout;
    public final CardItemBinding headerBinding;

    public CardLayoutBinding(LinearLayoutCompat rootLayout, LinearLayoutCompat contentLayout, CardItemBinding headerBinding) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
    }
}
