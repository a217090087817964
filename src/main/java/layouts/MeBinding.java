/*
 * Holds the views of one inflated layout as final fields, set once by the constructor. The class
 * finds no views itself, so the caller looks each one up and passes them in parameter order.
 */
package layouts;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

/**
 * View holder for the fragment_me layout, filled by Me.onCreateView. The root scroll view is
 * stored twice, as rootView and subMainRoot.
 */
public final class MeBinding {
    public final NestedScrollView rootView;
    public final AppCompatImageView idIcon;
    public final LinearLayoutCompat iddonotdisturb;
    public final LinearLayoutCompat idemptysettings;
    public final AppCompatTextView idLastscan;
    public final LinearLayoutCompat idsharapp;
    public final NestedScrollView subMainRoot;
    public final LinearLayoutCompat rel_export;
    public final AppCompatTextView textfoundMe;

    /**
     * Arguments are stored as given, with no null checks. Several parameters share a type, so
     * passing two of them in swapped order still compiles and silently binds the wrong views.
     */
    public MeBinding(NestedScrollView rootView, AppCompatImageView idIcon, LinearLayoutCompat iddonotdisturb, LinearLayoutCompat idemptysettings, AppCompatTextView idLastscan, LinearLayoutCompat idsharapp, NestedScrollView subMainRoot, LinearLayoutCompat rel_export, AppCompatTextView textfoundMe) {
        this.rootView = rootView;
        this.idIcon = idIcon;
        this.iddonotdisturb = iddonotdisturb;
        this.idemptysettings = idemptysettings;
        this.idLastscan = idLastscan;
        this.idsharapp = idsharapp;
        this.subMainRoot = subMainRoot;
        this.rel_export = rel_export;
        this.textfoundMe = textfoundMe;
    }
}
