/*
 * Runs on the UI thread with the scanner's result. It resets the header progress bar and stores a
 * localized summary under VALUE_EMPTY_FOLDER in Prefs: alldlt for a positive result, noempty for
 * zero or less. It then shows an interstitial whose callback opens DoneActivity.
 */
package empty;

import android.widget.ProgressBar;

import ads.AdmobConfig;
import ads.FacebookConfig;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.empty.activity.Empty;

import prefs.Prefs;

public final class ShowResultTask implements Runnable {
    public final Empty activity;
    public final long resultSize;

    public ShowResultTask(Empty activity, long resultSize) {
        super();
        this.activity = activity;
        this.resultSize = resultSize;
    }

    @Override
    public final void run() {
        ((ProgressBar) activity.getBinding().headerBinding.indicatorView).setProgress(0);

        if (resultSize > 0L) {
            String message = activity.getString(R.string.alldlt);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.alldlt)");
            Prefs.putString("VALUE_EMPTY_FOLDER", message);

        } else {
            String message = activity.getString(R.string.noempty);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.noempty)");
            Prefs.putString("VALUE_EMPTY_FOLDER", message);

        }

        // AdMob is used unless Prefs.isLimitAdmob() is true, in which case Facebook is used. In
        // both cases the screen changes only through the callback handed to the ad.
        if (!Prefs.isLimitAdmob()) {
            AdmobConfig admobConfig = activity.admobConfig;
            if (admobConfig != null) {
                admobConfig.showInterstitial(new AdmobDoneAction(activity));
                return;
            }

            // A null config means the activity property was never initialized. This call always
            // throws, so the throw null that follows is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("admobConfig");
            throw null;
        }

        FacebookConfig facebookConfig = activity.facebookConfig;
        if (facebookConfig != null) {
            facebookConfig.showInterstitial(new FacebookDoneAction(activity));
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("facebookConfig");
        throw null;
    }
}
