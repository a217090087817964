// Stand-in for Firebase performance's app start trace: records nothing.
package com.google.firebase.perf.metrics;

public final class AppStartTrace {
    public static void c(AppStartTrace trace) {}

    public static void e(AppStartTrace trace) {}
}
