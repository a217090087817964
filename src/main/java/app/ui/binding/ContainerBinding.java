/*
 * Holds a RelativeLayout root and a FrameLayout container view, both set once by the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ContainerBinding {

    public final RelativeLayout rootLayout;
    public final FrameLayout containerView;

    public ContainerBinding(RelativeLayout rootLayout, FrameLayout containerView) {
        this.rootLayout = rootLayout;
        this.containerView = containerView;
    }
}
