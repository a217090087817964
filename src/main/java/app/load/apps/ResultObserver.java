/*
 * Wraps an AddResultRowAction as a LiveData Observer, forwarding every value to it. It compares
 * and hashes by the wrapped function, so adapters around one action are treated as equal.
 */
package app.load.apps;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/* Observer that forwards each value to the wrapped row action. */
public final class ResultObserver implements Observer, FunctionAdapter {

    public final Function1 action;

    public ResultObserver(AddResultRowAction action) {
        this.action = action;
    }

    /**
     * Any Observer that also adapts a function is equal to this one if it wraps an equal delegate.
     */
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(this.action, ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        // Matches equals by hashing the delegate.
        return this.action.hashCode();
    }

    @Override // FunctionAdapter
    public final Function1 getFunctionDelegate() {
        return this.action;
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        // Every change calls the action once with the new value.
        this.action.invoke(obj);
    }
}
