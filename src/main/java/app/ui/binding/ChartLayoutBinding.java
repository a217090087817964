/*
 * Holds eleven views of a scrolling chart screen exactly as given to the constructor: a ScrollView
 * root, a MaterialButton, an ImageFilterView icon, six text views, a plain divider View and an
 * MPAndroidChart LineChart. No lookup happens here, and each field is final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

public final class ChartLayoutBinding {

    public final ScrollView scrollView;
    public final MaterialButton actionButton;
    public final ImageFilterView iconView;
    public final AppCompatTextView labelView;
    public final AppCompatTextView valueView;
    public final View dividerView;
    public final AppCompatTextView statusText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView footerText;
    public final LineChart chartView;
    public final AppCompatTextView noteText;

    /**
     * The footerText1 argument is stored in footerText; the other arguments map onto the fields in
     * declaration order.
     */
    public ChartLayoutBinding(ScrollView scrollView, MaterialButton actionButton, ImageFilterView iconView, AppCompatTextView labelView, AppCompatTextView valueView, View dividerView, AppCompatTextView statusText, AppCompatTextView detailText, AppCompatTextView footerText1, LineChart chartView, AppCompatTextView noteText) {
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.dividerView = dividerView;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText1;
        this.chartView = chartView;
        this.noteText = noteText;
    }
}
