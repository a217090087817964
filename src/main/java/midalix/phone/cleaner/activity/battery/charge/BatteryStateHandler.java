/*
 * Turns each BatteryState sent to BatteryConnect into screen text and meter settings, acting as a
 * one-argument Kotlin function object. It formats the remaining time as hours and zero-padded
 * minutes and writes a charging line built from the btr2 string. It then passes the level and
 * charging status to the BatteryMeterView. Each step reads the activity's binding, and a null
 * binding throws an exception naming "binding".
 */
package midalix.phone.cleaner.activity.battery.charge;

import androidx.appcompat.widget.AppCompatTextView;

import battery.BatteryState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import views.ImagesBinding;

public final class BatteryStateHandler extends Lambda implements Function1 {
    public final BatteryConnect batteryConnect;

    @Override
    public final Object invoke(Object obj) {
        BatteryState batteryState = (BatteryState) obj;
        Intrinsics.checkNotNullExpressionValue(batteryState, "it");
        BatteryConnect connect = this.batteryConnect;
        // Dereferences the activity, so a null batteryConnect fails here before any work is done.
        connect.getClass();
        long remaining = batteryState.remainingTime;
        // remainingTime is treated as milliseconds, 3,600,000 per hour and then the remainder
        // divided by 60,000 per minute; 5,400,000 gives 1 hour and 1,800,000 / 60,000 = 30
        // minutes, shown as "1 H 30 m".
        long hours = remaining / 3600000;
        long minutes = (remaining % 3600000) / 60000;
        String[] parts = {String.valueOf(hours), String.valueOf(minutes)};
        StringBuilder sb = new StringBuilder();
        sb.append(parts[0]).append(" H ");
        String minuteText = parts[1];
        Intrinsics.checkNotNullParameter(minuteText, "minuteValue");
        // Pads single-digit minutes: 3,900,000 gives 1 hour and 5 minutes, shown as "1 H 05 m";
        // hours are never padded.
        if (minuteText.length() < 2) {
            minuteText = "0".concat(minuteText);
        }
        sb.append(minuteText).append(" m");
        String timeText = sb.toString();
        ImagesBinding timeBinding = connect.binding;
        if (timeBinding != null) {
            ((AppCompatTextView) timeBinding.timeView).setText(timeText);
            StringBuilder builder = new StringBuilder();
            builder.append(connect.getString(R.string.btr2));
            builder.append(" : ");
            // The charging line is the btr2 string, then " : ", then the value of isCharging()
            // converted to text.
            builder.append(batteryState.isCharging());
            String chargeText = builder.toString();
            ImagesBinding titleBinding = connect.binding;
            if (titleBinding != null) {
                ((AppCompatTextView) titleBinding.titleView).setText(chargeText);
                ImagesBinding levelBinding = connect.binding;
                if (levelBinding != null) {
                    ((BatteryMeterView) levelBinding.meterView).setChargeLevel(batteryState.level);
                    ImagesBinding chargingBinding = connect.binding;
                    if (chargingBinding != null) {
                        ((BatteryMeterView) chargingBinding.meterView).setCharging(batteryState.isCharging());
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Arity 1 matches Function1; the activity is kept so invoke can reach its binding and string
     * resources.
     */
    public BatteryStateHandler(BatteryConnect connect) {
        super(1);
        this.batteryConnect = connect;
    }
}
