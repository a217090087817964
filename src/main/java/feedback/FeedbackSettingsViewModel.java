package feedback;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.u_2;

import gd.k_2;

import app.GlobalState;

import state.BatteryState;
import state.StatusMessage;

public final class FeedbackSettingsViewModel extends j0_2 {
    public final u_2<BatteryState> uiState;
    public final u_2<StatusMessage> message;
    public final u_2<Boolean> hapticEnabled;
    public final u_2<Boolean> soundEnabled;
    public final u_2<Integer> volume;

    public FeedbackSettingsViewModel() {
        super();
        this.uiState = new u_2();
        this.message = new u_2();
        this.hapticEnabled = new u_2();
        this.soundEnabled = new u_2();
        this.volume = new u_2();
    }

    public static void setHapticFeedback(boolean enabled) {
        Context context = GlobalState.application;
        if(context == null) {
            // With no application context nothing is written; the throw null that follows raises a
            // NullPointerException if k_2.k returns.
            k_2.k("application");
            throw null;
        }

        // From API 23 system settings may only be written with the write-settings permission
        boolean writable = false;
        if(Build.VERSION.SDK_INT >= 23) {
            if(Settings.System.canWrite(context)) writable = true;
        } else writable = true;

        // When the permission is missing the write is skipped silently and the caller gets no
        // signal. Stored as 1 or 0.
        if(writable) Settings.System.putInt(context.getContentResolver(), "haptic_feedback_enabled", enabled ? 1 : 0);
    }

    public static void setSoundEffects(boolean enabled) {
        Context context = GlobalState.application;
        if(context == null) {
            k_2.k("application");
            throw null;
        }

        boolean writable = false;
        // Same permission rule as setHapticFeedback.
        if(Build.VERSION.SDK_INT >= 23) {
            if(Settings.System.canWrite(context)) writable = true;
        } else writable = true;

        if(writable) Settings.System.putInt(context.getContentResolver(), "sound_effects_enabled", enabled ? 1 : 0);
    }
}
