// Stand-in for Firebase remote config's fetch handler.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public static final class FetchResponse {}
}
