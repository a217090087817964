/*
 * Kotlin no-argument callback that ends the junk-clean flow: it starts DoneActivity with DATA_TYPE
 * set to CLEAR_JUNK, then finishes the ClearJunk screen so it leaves the back stack.
 */
package app.junk.screen;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.junk.ClearJunk;

public final class JunkDoneAction extends Lambda implements Function0 {
    public final ClearJunk junkActivity;

    public JunkDoneAction(ClearJunk junkActivity) {
        super(0);
        this.junkActivity = junkActivity;
    }

    @Override
    public final Object invoke() {
        ClearJunk junkActivity = this.junkActivity;
        Intent intent = new Intent(junkActivity, DoneActivity.class);
        intent.putExtra("DATA_TYPE", "CLEAR_JUNK");
        junkActivity.startActivity(intent);
        junkActivity.finish();
        return Unit.INSTANCE;
    }
}
