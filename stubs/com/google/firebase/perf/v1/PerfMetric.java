// Stand-in for Firebase performance's metric message; it has no fields, so it encodes to no bytes.
package com.google.firebase.perf.v1;

public final class PerfMetric {
    public byte[] toByteArray() {
        return new byte[0];
    }
}
