package util;

import androidx.activity.e_2;

public final class Holder {
    public final String value;

    public Holder(
            String value
    ) {
        // Stores the result of e_2.h with a fixed first argument, not the raw argument.
        this.value = e_2.h("UnityScar", value);
    }
}
