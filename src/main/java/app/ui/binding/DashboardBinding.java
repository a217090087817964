/*
 * bind checks eight child ids in turn and throws a NullPointerException naming the first one that
 * is missing. Besides the root, which must be a LinearLayoutCompat, only three of the found views
 * are kept. The second constructor stores a ScrollView, a RatingBar, an overlay view, a
 * MaterialButton and a LottieAnimationView in the same fields, so what a field holds depends on
 * the constructor used.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardBinding {

    public final ViewGroup rootLayout;
    public final View contentView;
    /**
     * Not final: only the second constructor sets it, so bindings made by bind leave it null.
     */
    public View overlayView;
    /**
     * The TextView type fits both the AppCompatTextView from bind and the MaterialButton from the
     * second constructor.
     */
    public final TextView titleText;
    public final View extraView;

    public DashboardBinding(LinearLayoutCompat rootLayout, RelativeLayout contentView, AppCompatTextView titleText, RelativeLayout extraView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.titleText = titleText;
        this.extraView = extraView;
    }

    public DashboardBinding(ScrollView rootLayout, RatingBar contentView, View overlayView, MaterialButton titleText, LottieAnimationView extraView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.extraView = extraView;
    }

    /**
     * Example: if idcleandash and idemptydsg exist but idemptyfolder does not, id is
     * R.id.idemptyfolder when that check fails, and the message names that resource.
     */
    public static DashboardBinding bind(View rootView) {
        // id is reassigned before each lookup so the error path reads the id just tested.
        int id = R.id.idcleandash;
        // idcleandash, idemptydsg, idiconboost1, idiconempty and idtitleboost1 must exist but are
        // not kept.
        if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idcleandash)) == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.idemptydsg;
        if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idemptydsg)) == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.idemptyfolder;
        RelativeLayout idemptyfolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.idemptyfolder);
        if (idemptyfolder == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.idiconboost1;
        if (((ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.idiconboost1)) == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.idiconempty;
        if (((ImageFilterView) ViewBindings.findChildViewById(rootView, R.id.idiconempty)) == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.idtitleboost1;
        if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idtitleboost1)) == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.idtitleempty;
        AppCompatTextView idtitleempty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idtitleempty);
        if (idtitleempty == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        id = R.id.junkfiel;
        RelativeLayout junkfiel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.junkfiel);
        if (junkfiel == null) {
            String str = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        // idemptyfolder becomes contentView, idtitleempty becomes titleText and junkfiel becomes
        // extraView. The root cast throws ClassCastException if the root is not a
        // LinearLayoutCompat.
        return new DashboardBinding((LinearLayoutCompat) rootView, idemptyfolder, idtitleempty, junkfiel);
    }
}
