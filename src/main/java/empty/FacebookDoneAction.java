/*
 * A zero-argument callback that ShowResultTask hands to the Facebook interstitial. It opens
 * DoneActivity with DATA_TYPE set to EMPTY_FOLDER, then finishes the Empty activity.
 */
package empty;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import midalix.phone.cleaner.activity.empty.activity.Empty;
import midalix.phone.cleaner.activity.finish.DoneActivity;

import kotlin.Unit;

public final class FacebookDoneAction extends Lambda implements Function0 {
    public final Empty activity;

    @Override
    public final Object invoke() {
        Intent intent = new Intent(activity, DoneActivity.class);
        intent.putExtra("DATA_TYPE", "EMPTY_FOLDER");
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }

    public FacebookDoneAction(Empty activity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activity;
    }
}
