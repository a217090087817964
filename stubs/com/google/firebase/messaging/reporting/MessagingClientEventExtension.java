// Stand-in for Firebase messaging's event message; it has no fields, so it encodes to no bytes.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEventExtension {
    public byte[] toByteArray() {
        return new byte[0];
    }
}
