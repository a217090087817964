/*
 * Binds one ClearJunk screen into a no-argument Kotlin function object; each invoke builds a new
 * intent and repeats both calls.
 */
package app.junk.screen;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.junk.ClearJunk;

/**
 * Same effect as JunkDoneAction: launch DoneActivity with DATA_TYPE "CLEAR_JUNK" first, then
 * finish ClearJunk.
 */
public final class JunkDoneCallback extends Lambda implements Function0 {
    public final ClearJunk junkActivity;

    public JunkDoneCallback(ClearJunk junkActivity) {
        super(0);
        this.junkActivity = junkActivity;
    }

    @Override
    public final Object invoke() {
        ClearJunk junkActivity = this.junkActivity;
        Intent intent = new Intent(junkActivity, DoneActivity.class);
        // The intent carries the same class and extra as JunkDoneAction's, so the two launches are
        // identical.
        intent.putExtra("DATA_TYPE", "CLEAR_JUNK");
        junkActivity.startActivity(intent);
        junkActivity.finish();
        // Unit.INSTANCE fills Function0's Object result; no status is reported.
        return Unit.INSTANCE;
    }
}
