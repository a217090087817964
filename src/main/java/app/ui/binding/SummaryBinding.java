/*
 * One holder for four view sets, told apart by variant: 0 comes from inflate, 1 from the
 * five-argument constructor, 2 from inflateAlarm and 3 from bind. The Object fields hold different
 * widgets in each variant, so callers must cast according to variant. bind and inflate check the
 * required ids and throw a NullPointerException naming the missing one, while inflateAlarm does no
 * checks. The six-argument constructor lets a caller choose any variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView;
import midalix.phone.cleaner.utils.navigation.SmoothBottomBar;

import androidx.viewbinding.ViewBindings;

public final class SummaryBinding {

    public final ViewGroup rootView;
    public final Object headerView;
    public final View summaryView;
    public final Object listView;
    public final Object actionButton;
    /**
     * Set by every construction path and read by getRootLayout.
     */
    public final int variant;

    public SummaryBinding(ViewGroup rootView, Object headerView, View summaryView, Object listView, Object actionButton, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.headerView = headerView;
        this.summaryView = summaryView;
        this.listView = listView;
        this.actionButton = actionButton;
    }

    /**
     * Stores variant 1 and fills actionButton, headerView, summaryView and listView from the
     * arguments of the same names.
     */
    public SummaryBinding(LinearLayoutCompat rootView, MaterialButton actionButton, SummaryBinding headerView, LinearLayoutCompat summaryView, RecyclerView listView) {
        this.variant = 1;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.headerView = headerView;
        this.summaryView = summaryView;
        this.listView = listView;
    }

    /**
     * The root goes into both rootView and headerView. textsize, texttitle and texttotal go into
     * summaryView, listView and actionButton, with variant 3. The root must be a
     * LinearLayoutCompat, and it is cast before any lookup.
     */
    public static SummaryBinding bind(View rootView) {
        LinearLayoutCompat root = (LinearLayoutCompat) rootView;
        // id tracks the id being tested. For example, with textsize present and texttitle missing,
        // id is R.id.texttitle and the message names it.
        int id = R.id.textsize;
        AppCompatTextView textsize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textsize);
        if (textsize != null) {
            id = R.id.texttitle;
            AppCompatTextView texttitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.texttitle);
            if (texttitle != null) {
                id = R.id.texttotal;
                AppCompatTextView texttotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.texttotal);
                if (texttotal != null) {
                    return new SummaryBinding(root, root, textsize, texttitle, texttotal, 3);
                }
            }
        }
        String str = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * MainActivity's screen: the tabs' host (summaryView) above the bottom bar (headerView).
     */
    public static SummaryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        SmoothBottomBar bottomBar = (SmoothBottomBar) ViewBindings.findChildViewById(root, R.id.bottomBar);
        View host = ViewBindings.findChildViewById(root, R.id.main_fragment);
        if (bottomBar == null || host == null) {
            // When both views are absent, the message names bottomBar, because the ternary tests
            // it first.
            String str = root.getResources().getResourceName(bottomBar == null ? R.id.bottomBar : R.id.main_fragment);
            throw new NullPointerException("Missing required view with ID: ".concat(str));
        }
        // listView and actionButton stay null in variant 0.
        return new SummaryBinding((ViewGroup) root, bottomBar, host, null, null, 0);
    }

    /**
     * The low-battery alarm screen: meter (headerView), time text (summaryView), quick actions
     * (listView, a DashboardBinding) and the stop button (actionButton).
     */
    public static SummaryBinding inflateAlarm(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_battery_alarm, null, false);
        // Uses findViewById without null checks, so a missing meter, time text or stop button
        // leaves its field null instead of failing here.
        return new SummaryBinding((ViewGroup) root, (BatteryMeterView) root.findViewById(R.id.batteryMeter),
                root.findViewById(R.id.idtimecharge), DashboardBinding.bind(root.findViewById(R.id.functions)),
                root.findViewById(R.id.idstopamarm), 2);
    }

    /**
     * All three branches make the same cast, so the result does not depend on variant. A root that
     * is not a LinearLayoutCompat throws ClassCastException.
     */
    public final LinearLayoutCompat getRootLayout() {
        int i = this.variant;
        ViewGroup viewGroup = this.rootView;
        switch (i) {
            case 0:
                return (LinearLayoutCompat) viewGroup;
            case 1:
                return (LinearLayoutCompat) viewGroup;
            default:
                return (LinearLayoutCompat) viewGroup;
        }
    }
}
