// Stand-in for the Facebook SDK's Validate: a batch must be non-empty and hold no nulls.
package com.facebook.internal;

import java.util.Collection;

public final class Validate {
    public static void notEmptyAndContainsNoNulls(Collection<?> container) {
        if (container.isEmpty()) {
            throw new IllegalArgumentException("Container 'requests' cannot be empty");
        }
        for (Object item : container) {
            if (item == null) {
                throw new NullPointerException("Container 'requests' cannot contain null values");
            }
        }
    }
}
