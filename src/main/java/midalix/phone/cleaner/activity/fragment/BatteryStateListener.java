/*
 * Updates the battery card in the fragment header from each BatteryState it receives. It shows the
 * remaining time as hours and zero-padded minutes, the level with a suffix string, and the
 * charging flag as text. It also sets the battery meter's level and charging display. Tools wraps
 * it in ObserverWrapper and observes the view model's uiState with the view lifecycle owner, so it
 * only runs while binding is set.
 */
package midalix.phone.cleaner.activity.fragment;

import android.content.Context;

import app.ui.binding.SummaryBinding;
import binding.ToolsHeadBinding;

import midalix.phone.cleaner.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import battery.BatteryState;

public final class BatteryStateListener extends Lambda implements Function1 {
    /**
     * Fragment whose context and header binding are written on every update.
     */
    public final Tools tools;

    public BatteryStateListener(Tools tools) {
        super(1);
        this.tools = tools;
    }

    @Override
    public final Object invoke(Object obj) {
        BatteryState batteryState = (BatteryState) obj;
        Intrinsics.checkNotNullExpressionValue(batteryState, "it");
        Tools fragment = this.tools;
        Context context = fragment.requireContext();
        long timeRemaining = batteryState.remainingTime;
        // Treats remainingTime as milliseconds: 5,400,000 gives 1 hour (5,400,000 / 3,600,000) and
        // 30 minutes (the 1,800,000 remainder / 60,000); 3,900,000 gives 1 hour and 5 minutes,
        // shown as 05.
        String[] parts = {String.valueOf(timeRemaining / 3600000L), String.valueOf(timeRemaining % 3600000L / 60000L)};
        StringBuilder builder = new StringBuilder().append(context.getString(R.string.chrm)).append(' ').append(parts[0]).append(" h ");
        String minuteText = parts[1];
        Intrinsics.checkNotNullParameter(minuteText, "minuteValue");
        // minutes are shown with two digits
        String remaining = builder.append(minuteText.length() < 2 ? "0".concat(minuteText) : minuteText).append(" m").toString();
        SummaryBinding levelBinding = fragment.binding;
        Intrinsics.checkNotNull(levelBinding);
        ((ToolsHeadBinding) levelBinding.actionButton).lastRepair.setText(remaining);
        // The level number is followed directly by the suffix string, with no space between them.
        String level = new StringBuilder().append(batteryState.level).append(context.getString(R.string.pur)).toString();
        SummaryBinding statusBinding = fragment.binding;
        Intrinsics.checkNotNull(statusBinding);
        ((ToolsHeadBinding) statusBinding.actionButton).levelBattery.setText(level);
        // isCharging is appended as the literal text true or false after the label and colon.
        String status = new StringBuilder().append(context.getString(R.string.btr2)).append(" : ").append(batteryState.isCharging()).toString();
        SummaryBinding titleBinding = fragment.binding;
        Intrinsics.checkNotNull(titleBinding);
        ((ToolsHeadBinding) titleBinding.actionButton).textTitleRepair.setText(status);
        // The meter gets the same level and charging flag as the texts above, so the drawing and
        // the labels agree.
        SummaryBinding meterBinding = fragment.binding;
        Intrinsics.checkNotNull(meterBinding);
        ((ToolsHeadBinding) meterBinding.actionButton).batteryMeter.setChargeLevel(batteryState.level);
        SummaryBinding chargingBinding = fragment.binding;
        Intrinsics.checkNotNull(chargingBinding);
        ((ToolsHeadBinding) chargingBinding.actionButton).batteryMeter.setCharging(batteryState.isCharging());
        return Unit.INSTANCE;
    }
}
