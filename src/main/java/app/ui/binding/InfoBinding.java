/*
 * Inflates fragment_info and binds its views through find, which fails at once, naming the missing
 * id, instead of leaving a null field. The constructor casts the root to NestedScrollView, and
 * each typed field relies on the layout giving that id a widget of the matching class. inflate is
 * the only entry point; the caller attaches root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.R;

/**
 * View holder for the fragment_info layout: the RAM chart and texts, the three buttons and the
 * internal storage, /system, media and swap cards.
 */
public final class InfoBinding {
    public final NestedScrollView root;
    public final LineChart lineChartLiner;
    public final AppCompatTextView txtRamPercent;
    public final ProgressBar progressRam;
    public final AppCompatTextView txtUsedram;
    public final MaterialButton idfunctionram;
    public final MaterialButton idstorage;
    public final MaterialButton idboost;
    public final ProgressBar progressInternal;
    public final AppCompatTextView txtInternalPercent;
    public final AppCompatTextView txtUsedInternal;
    public final AppCompatTextView txtInternalPath;
    public final AppCompatTextView txtImageCount;
    public final AppCompatTextView txtImageSize;
    public final AppCompatTextView txtVideoCount;
    public final AppCompatTextView txtVideoSize;
    public final AppCompatTextView txtAudioCount;
    public final AppCompatTextView txtAudioSize;
    public final AppCompatTextView txtDocumentCount;
    public final AppCompatTextView txtDocumentSize;
    public final ProgressBar progressSystem;
    public final AppCompatTextView txtSystemPercent;
    public final AppCompatTextView txtUsedSystem;
    public final AppCompatTextView txtSystemPath;
    public final View swapCard;
    public final ProgressBar progressSwap;
    public final AppCompatTextView txtUsedSwap;
    public final AppCompatTextView txtSwapPercent;

    /**
     * The root is cast before any lookup, so a layout with another root type fails with
     * ClassCastException before find runs. After that each find checks only that the view is
     * present, not its type.
     */
    private InfoBinding(View rootView) {
        root = (NestedScrollView) rootView;
        lineChartLiner = find(rootView, R.id.lineChartLiner);
        txtRamPercent = find(rootView, R.id.txtRamPercent);
        progressRam = find(rootView, R.id.progressRam);
        txtUsedram = find(rootView, R.id.txtUsedram);
        idfunctionram = find(rootView, R.id.idfunctionram);
        idstorage = find(rootView, R.id.idstorage);
        idboost = find(rootView, R.id.idboost);
        progressInternal = find(rootView, R.id.progressInternal);
        txtInternalPercent = find(rootView, R.id.txtInternalPercent);
        txtUsedInternal = find(rootView, R.id.txtUsedInternal);
        txtInternalPath = find(rootView, R.id.txtInternalPath);
        txtImageCount = find(rootView, R.id.txtImageCount);
        txtImageSize = find(rootView, R.id.txtImageSize);
        txtVideoCount = find(rootView, R.id.txtVideoCount);
        txtVideoSize = find(rootView, R.id.txtVideoSize);
        txtAudioCount = find(rootView, R.id.txtAudioCount);
        txtAudioSize = find(rootView, R.id.txtAudioSize);
        txtDocumentCount = find(rootView, R.id.txtDocumentCount);
        txtDocumentSize = find(rootView, R.id.txtDocumentSize);
        progressSystem = find(rootView, R.id.progressSystem);
        txtSystemPercent = find(rootView, R.id.txtSystemPercent);
        txtUsedSystem = find(rootView, R.id.txtUsedSystem);
        txtSystemPath = find(rootView, R.id.txtSystemPath);
        swapCard = find(rootView, R.id.swapCard);
        progressSwap = find(rootView, R.id.progressSwap);
        txtUsedSwap = find(rootView, R.id.txtUsedSwap);
        txtSwapPercent = find(rootView, R.id.txtSwapPercent);
    }

    public static InfoBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false, so the root is returned detached. Its layout params
        // are resolved only when a container adds it.
        return new InfoBinding(inflater.inflate(R.layout.fragment_info, null, false));
    }

    /**
     * The unchecked cast moves the type check to the call site. A view of the wrong class passes
     * find and then fails with ClassCastException at the field assignment instead.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into its package:type/entry form, so the message
            // names the view, for example ending in id/txtSwapPercent, instead of a bare number.
            // The exception fires before the cast, so one missing view stops the whole binding.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
