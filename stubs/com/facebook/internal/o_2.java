// Stand-in for a Facebook SDK internal task posted by the dispatcher: does nothing.
package com.facebook.internal;

public final class o_2 {
    public static final class a_2 {
        public void a() {}
    }
}
