/*
 * Reuses one holder shape for four different view sets: each constructor stores its own widgets in
 * the same five fields. Go by the assignments, because the mapping differs per constructor; for
 * example, the second constructor stores its indicatorView argument in textView. Two fields are
 * typed Object, and nothing records which constructor built an instance, so the caller must know
 * that before casting them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView;

public final class CardItemBinding {

    public final ViewGroup rootView;
    public final View contentView;
    /**
     * Object because it holds a CardView, a SummaryBinding or a BatteryMeterView, depending on the
     * constructor.
     */
    public final Object textView;
    /**
     * Likewise holds a LottieAnimationView, a ProgressBar, a RecyclerView or a DashboardBinding.
     */
    public final Object indicatorView;
    /**
     * Always a TextView subtype: an AppCompatTextView in the first two constructors and a
     * MaterialButton in the last two.
     */
    public final TextView cardView;

    public CardItemBinding(CardView rootView, CardView textView, LottieAnimationView indicatorView, AppCompatTextView contentView, AppCompatTextView cardView) {
        this.rootView = rootView;
        this.textView = textView;
        this.indicatorView = indicatorView;
        this.contentView = contentView;
        this.cardView = cardView;
    }

    /**
     * The CardView argument goes to textView, the ProgressBar to indicatorView and the textView
     * argument to cardView.
     */
    public CardItemBinding(RelativeLayout rootView, AppCompatTextView contentView, CardView indicatorView, ProgressBar cardView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.textView = indicatorView;
        this.indicatorView = cardView;
        this.cardView = textView;
    }

    public CardItemBinding(LinearLayoutCompat rootView, MaterialButton cardView, SummaryBinding textView, LinearLayoutCompat contentView, RecyclerView indicatorView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.textView = textView;
        this.contentView = contentView;
        this.indicatorView = indicatorView;
    }

    public CardItemBinding(LinearLayoutCompat rootView, BatteryMeterView textView, AppCompatTextView contentView, DashboardBinding indicatorView, MaterialButton cardView) {
        this.rootView = rootView;
        this.textView = textView;
        this.contentView = contentView;
        this.indicatorView = indicatorView;
        this.cardView = cardView;
    }

    /**
     * The full-battery alarm screen, through the fourth constructor: meter (textView), time text
     * (contentView), quick actions (indicatorView) and the stop button (cardView).
     */
    public static CardItemBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_battery_alarm, null, false);
        // Looks up the meter, time text and stop button with findViewById and no null checks, so a
        // missing id leaves that field null instead of throwing. The root cast requires a
        // LinearLayoutCompat.
        return new CardItemBinding((LinearLayoutCompat) root, (BatteryMeterView) root.findViewById(R.id.batteryMeter),
                (AppCompatTextView) root.findViewById(R.id.idtimecharge), DashboardBinding.bind(root.findViewById(R.id.functions)),
                (MaterialButton) root.findViewById(R.id.idstopamarm));
    }
}
