/*
 * A zero-argument function object bound to one Cool screen: invoke opens DoneActivity from that
 * screen, finishes it and returns Unit.
 */
package coolads;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.fragment.coolBoost.cooler.Cool;

/* Opens the done screen for a finished cooling and closes the cool screen. */
public final class CoolFinishAction extends Lambda implements Function0 {
    public final Cool cool;

    public CoolFinishAction(Cool cool) {
        super(0);
        this.cool = cool;
    }

    @Override
    public final Object invoke() {
        Intent intent = new Intent(this.cool, DoneActivity.class);
        // DoneActivity receives COOLER under the DATA_TYPE key.
        intent.putExtra("DATA_TYPE", "COOLER");
        this.cool.startActivity(intent);
        // Finishing after startActivity takes the cool screen off the back stack, so going back
        // from the done screen does not return to it.
        this.cool.finish();
        return Unit.INSTANCE;
    }
}
