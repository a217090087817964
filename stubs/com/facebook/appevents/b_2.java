// Stand-in for a Facebook SDK app-events task: does nothing.
package com.facebook.appevents;

public final class b_2 implements Runnable {
    public b_2(int kind) {}

    @Override
    public void run() {}
}
