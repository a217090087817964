/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each changed value to it. Equality
 * and hash code follow the wrapped function, so two wrappers around the same listener compare
 * equal.
 */
package midalix.phone.cleaner.activity.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(BatteryStateListener batteryStateListener) {
        this.function = batteryStateListener;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        // Only another Observer that also exposes a function delegate can be equal; anything else,
        // null included, is not.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            equal = Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
