/*
 * Ends the repair flow as a zero-argument Kotlin function. It opens DoneActivity tagged
 * REPAIR_SYSTEM, records the completion time under "last_repair" in Prefs, closes the Repair
 * screen, and returns Unit.
 */
package app.repair;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

import midalix.phone.cleaner.activity.finish.DoneActivity;
import midalix.phone.cleaner.activity.repair.Repair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prefs.Prefs;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class RepairFinishTask extends Lambda implements Function0 {
    public final Repair repair;

    public RepairFinishTask(Repair repair) {
        // Passes arity 0 to Lambda, as Function0 takes no arguments.
        super(0);
        this.repair = repair;
    }

    @Override
    public final Object invoke() {
        Repair repair = this.repair;
        Intent intent = new Intent(repair, DoneActivity.class);
        intent.putExtra("DATA_TYPE", "REPAIR_SYSTEM");
        repair.startActivity(intent);

        Date completedAt = new Date();
        // The pattern uses a 24-hour clock, HH, with the default locale and the current time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Prefs.putString("last_repair", format.format(completedAt).toString());
        // The launch was only requested above, so closing this screen here does not cancel
        // DoneActivity.
        repair.finish();
        return Unit.INSTANCE;
    }
}
