// Stand-in for Firebase performance's URL connection wrapper: hands the connection back unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
