// Stand-in for the Facebook SDK's app-event queue: no events are queued here, so a flush sends nothing.
package com.facebook.appevents;

public final class h_2 {
    public static void d(n_2 reason) {}
}
