// Stand-in for Unity Ads SCAR's dispatch group: count counts pending operations, notifyRunnable runs when none are left.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
    public int count;
    public Runnable notifyRunnable;
}
