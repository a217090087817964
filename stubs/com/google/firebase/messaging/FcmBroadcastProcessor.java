// Stand-in for Firebase messaging's broadcast processor: the result code after a bound delivery.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FcmBroadcastProcessor {
    public static int b(Task<Void> task) {
        return -1;
    }
}
