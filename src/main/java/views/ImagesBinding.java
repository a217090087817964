package views;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * One holder for two layouts: the duplicate images list (action button, summary, footer,
 * list) and the charging screen (meter, title, function panel, time). Each field names what the
 * slot holds in either layout; callers cast to what they passed.
 */
public final class ImagesBinding {
    public final LinearLayoutCompat rootView;
    public final Object actionButton;
    public final Object summaryBinding;
    public final Object footerLayout;
    public final Object recyclerView;
    public final Object meterView;
    public final Object titleView;
    public final Object functionView;
    public final Object timeView;
    public final int variant;

    public ImagesBinding(LinearLayoutCompat rootView, Object first, Object second, Object third, Object fourth, int variant) {
        this.rootView = rootView;
        this.actionButton = this.meterView = first;
        this.summaryBinding = this.titleView = second;
        this.footerLayout = this.functionView = third;
        this.recyclerView = this.timeView = fourth;
        this.variant = variant;
    }
}
