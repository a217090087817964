// Stand-in for the SDK's dispatch group: d counts pending operations, e runs when none are left.
package com.facebook.appevents;

public class p_2 {
    public int d;
    public Runnable e;
}
