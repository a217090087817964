/*
 * Holds the twelve views of the toolshead header, already found by the caller, in final fields. It
 * performs no lookups, so the constructor's argument order, which follows the field order, is the
 * only contract a caller must keep.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView;

/** View holder for the device and battery header (R.id.toolshead) of fragment_tools. */
public final class ToolsHeadBinding {
    public final BatteryMeterView batteryMeter;
    public final MaterialButton functionBatterySaver;
    public final AppCompatTextView headPersonal;
    public final MaterialButton rootCheck;
    public final AppCompatTextView levelBattery;
    public final View linerp;
    public final LinearLayoutCompat saver;
    public final AppCompatTextView textTitleRepair;
    public final AppCompatTextView lastRepair;
    public final AppCompatTextView rootText;
    public final AppCompatTextView titleModel;
    public final View view;

    /**
     * Stores each argument as given with no null checks; a null view stays in its field and fails
     * only when that field is used.
     */
    public ToolsHeadBinding(BatteryMeterView batteryMeter, MaterialButton functionBatterySaver, AppCompatTextView headPersonal, MaterialButton rootCheck, AppCompatTextView levelBattery, View linerp, LinearLayoutCompat saver, AppCompatTextView textTitleRepair, AppCompatTextView lastRepair, AppCompatTextView rootText, AppCompatTextView titleModel, View view) {
        this.batteryMeter = batteryMeter;
        this.functionBatterySaver = functionBatterySaver;
        this.headPersonal = headPersonal;
        this.rootCheck = rootCheck;
        this.levelBattery = levelBattery;
        this.linerp = linerp;
        this.saver = saver;
        this.textTitleRepair = textTitleRepair;
        this.lastRepair = lastRepair;
        this.rootText = rootText;
        this.titleModel = titleModel;
        this.view = view;
    }
}
