// Stand-in for Firebase performance's transport manager: sends nothing.
package com.google.firebase.perf.transport;

public final class TransportManager {
    public static void d(TransportManager manager) {}
}
