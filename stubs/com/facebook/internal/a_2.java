// Stand-in for the Facebook SDK's attribution identifiers: without Play services there is no advertiser id.
package com.facebook.internal;

import android.content.Context;

public final class a_2 {
    public String a() {
        return null;
    }

    public static final class a_3 {
        public static a_2 a(Context context) {
            return null;
        }
    }
}
