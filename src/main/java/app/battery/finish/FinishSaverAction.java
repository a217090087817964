/*
 * A no-argument Kotlin function that, when invoked, opens the completion screen tagged as a
 * battery-saver result and then closes the Saver activity it holds.
 */
package app.battery.finish;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.fragment.coolBoost.saver.Saver;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class FinishSaverAction extends Lambda implements Function0 {
    public final Saver saver;

    public FinishSaverAction(Saver saver) {
        super(0);
        this.saver = saver;
    }

    @Override // Function0
    public final Object invoke() {
        Intent intent = new Intent(this.saver, DoneActivity.class);
        // The extra tells DoneActivity which kind of result it is showing.
        intent.putExtra("DATA_TYPE", "BATTERY_SAVER");
        this.saver.startActivity(intent);
        // Finishing after the start removes the saver screen, so Back from the completion screen
        // does not return to it.
        this.saver.finish();
        return Unit.INSTANCE;
    }
}
