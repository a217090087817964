/*
 * Holds empty live-data fields for a feedback settings screen and offers two static setters for
 * system feedback flags. Each setter reads the application context from GlobalState and checks
 * write access in the same way. It then stores 1 or 0 under its own system settings key, and when
 * access is missing it does nothing and reports no error. The setters do not read or update the
 * live-data fields.
 */
package feedback;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import appstate.GlobalState;

import battery.BatteryState;
import battery.BatteryStatus;

public final class FeedbackSettingsViewModel extends ViewModel {
    public final MutableLiveData<BatteryState> uiState;
    public final MutableLiveData<BatteryStatus> message;
    public final MutableLiveData<Boolean> hapticEnabled;
    public final MutableLiveData<Boolean> soundEnabled;
    public final MutableLiveData<Integer> volume;

    /**
     * Each LiveData starts with no value, so observers receive nothing until one is set.
     */
    public FeedbackSettingsViewModel() {
        super();
        this.uiState = new MutableLiveData();
        this.message = new MutableLiveData();
        this.hapticEnabled = new MutableLiveData();
        this.soundEnabled = new MutableLiveData();
        this.volume = new MutableLiveData();
    }

    public static void setHapticFeedback(boolean enabled) {
        Context context = GlobalState.application;
        if(context == null) {
            // With no application context nothing is written; the throw null that follows raises a
            // NullPointerException if that returns.
            Intrinsics.throwUninitializedPropertyAccessException("application");
            throw null;
        }

        // From API 23 system settings may only be written with the write-settings permission
        boolean writable = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If canWrite is false, writable stays false and the write below is skipped.
            if(Settings.System.canWrite(context)) writable = true;
        } else writable = true;

        // Stored as 1 when enabled and 0 when disabled.
        if(writable) Settings.System.putInt(context.getContentResolver(), "haptic_feedback_enabled", enabled ? 1 : 0);
    }

    /**
     * Works like setHapticFeedback, including the throw when there is no application context, but
     * writes the sound-effects key.
     */
    public static void setSoundEffects(boolean enabled) {
        Context context = GlobalState.application;
        if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
            throw null;
        }

        boolean writable = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Settings.System.canWrite(context)) writable = true;
        } else writable = true;

        if(writable) Settings.System.putInt(context.getContentResolver(), "sound_effects_enabled", enabled ? 1 : 0);
    }
}
