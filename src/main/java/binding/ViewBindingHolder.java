/*
 * Keeps seven views of the battery screen's settings block that the caller already found. The
 * constructor takes them in field order and stores them without checks.
 */
package binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The battery screen's settings block: haptic-feedback switch, screen-off timeout spinner and
 * sound-effects switch.
 */
public final class ViewBindingHolder {
    public final RelativeLayout rootLayout;
    public final SwitchCompat haptic;
    public final LinearLayoutCompat hapticRow;
    public final LinearLayoutCompat timeoutRow;
    public final RelativeLayout contentLayout;
    public final AppCompatSpinner screen_off_spinner;
    public final SwitchCompat soundEffects;

    /**
     * The row and content layouts are stored alongside the two switches and the spinner, so a
     * caller can reach each container as well as its control. A null argument is kept as is.
     */
    public ViewBindingHolder(RelativeLayout rootLayout, SwitchCompat haptic, LinearLayoutCompat hapticRow, LinearLayoutCompat timeoutRow,
                             RelativeLayout contentLayout, AppCompatSpinner screen_off_spinner, SwitchCompat soundEffects) {
        this.rootLayout = rootLayout;
        this.haptic = haptic;
        this.hapticRow = hapticRow;
        this.timeoutRow = timeoutRow;
        this.contentLayout = contentLayout;
        this.screen_off_spinner = screen_off_spinner;
        this.soundEffects = soundEffects;
    }
}
