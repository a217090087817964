/*
 * A no-argument Kotlin function object that, when invoked, starts DoneActivity from the Boost
 * activity with DATA_TYPE set to BOOST, then finishes Boost and returns Unit.
 */
package app.boost;

import android.content.Intent;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.Boost;

import kotlin.Unit;

/* Opens the done screen for a finished boost and closes the boost screen. */
public final class BoostDoneAction extends Lambda implements Function0 {
    public final Boost boost;

    public BoostDoneAction(Boost boost) {
        // Arity 0, matching Function0.
        super(0);
        this.boost = boost;
    }

    @Override
    public final Object invoke() {
        Intent intent = new Intent(this.boost, DoneActivity.class);
        intent.putExtra("DATA_TYPE", "BOOST");
        this.boost.startActivity(intent);
        // Finishing after the start keeps the boost screen off the back stack behind the done
        // screen.
        this.boost.finish();
        return Unit.INSTANCE;
    }
}
