// Stand-in for a Facebook SDK app-events task: does nothing.
package com.facebook.appevents;

public final class AppEventsTask implements Runnable {
    public AppEventsTask(int kind) {}

    @Override
    public void run() {}
}
