// Stand-in for Firebase remote config's config container.
package com.google.firebase.remoteconfig.internal;

public final class ConfigContainer {}
