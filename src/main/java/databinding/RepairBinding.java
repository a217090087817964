/*
 * Wraps an already inflated root and finds each of its views by id once, in the private
 * constructor, so later code reads fields instead of searching the view tree. bind is the only way
 * to get an instance. findViewById returns null for an id that the root does not contain, so a
 * root from another layout leaves those fields null without any error.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import midalix.phone.cleaner.R;

/**
 * Views of repair_activity: the header, the usage chart, the three progress bars and the panel of
 * the app being repaired.
 */
public final class RepairBinding {
    public final View root;
    public final LineChart lineChartLiner;
    public final TextView titleandroid;
    public final TextView totalstorage;
    public final ProgressBar progressrp;
    public final ProgressBar progressboot;
    public final ProgressBar progressstorage;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView packageName;
    public final TextView summary;
    public final ImageView statusIcon;
    public final ProgressBar progressBar;
    public final LinearLayout container;

    private RepairBinding(View root) {
        this.root = root;
        lineChartLiner = root.findViewById(R.id.lineChartLiner);
        titleandroid = root.findViewById(R.id.titleandroid);
        totalstorage = root.findViewById(R.id.totalstorage);
        progressrp = root.findViewById(R.id.progressrp);
        progressboot = root.findViewById(R.id.progressboot);
        progressstorage = root.findViewById(R.id.progressstorage);
        appIcon = root.findViewById(R.id.appIcon);
        appName = root.findViewById(R.id.appName);
        packageName = root.findViewById(R.id.packageName);
        summary = root.findViewById(R.id.summary);
        statusIcon = root.findViewById(R.id.statusIcon);
        progressBar = root.findViewById(R.id.progressBar);
        container = root.findViewById(R.id.container);
    }

    /**
     * bind does not inflate anything. The caller supplies a root that already holds these views.
     */
    public static RepairBinding bind(View root) {
        return new RepairBinding(root);
    }
}
