// Stand-in for the Facebook SDK's AppEventQueue: no events are queued here, so a flush sends nothing.
package com.facebook.appevents;

public final class AppEventQueue {
    public static void flush(FlushReason reason) {}
}
