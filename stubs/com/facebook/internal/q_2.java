// Stand-in for the Facebook SDK's app-settings manager: no settings can be fetched, so waiting callbacks hear the error.
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class q_2 {
    public static final q_2 a = new q_2();
    public static final ConcurrentLinkedQueue<b_2> f = new ConcurrentLinkedQueue<>();

    public interface b_2 {
        void a();

        void onSuccess();
    }

    public static void c() {
        for (b_2 callback = f.poll(); callback != null; callback = f.poll()) {
            callback.a();
        }
    }
}
