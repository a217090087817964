/*
 * Lets BatteryStateHandler act as an androidx Observer and exposes it through FunctionAdapter, so
 * wrappers can be compared by the function they hold.
 */
package midalix.phone.cleaner.activity.battery.charge;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Observer that forwards every change to the wrapped function
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(BatteryStateHandler handler) {
        this.function = handler;
    }

    /**
     * Two wrappers are equal when both are Observer and FunctionAdapter instances around equal
     * functions, and hashCode uses that same function, which keeps the two consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            result = false;
        } else {
            result = Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return result;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
