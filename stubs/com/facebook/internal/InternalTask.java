// Stand-in for a Facebook SDK internal task posted by the dispatcher: does nothing.
package com.facebook.internal;

public final class InternalTask {
    public void run() {}
}
