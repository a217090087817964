// Stand-in for the Facebook SDK's AppEventsManager, which the crash shield keys on.
package com.facebook.appevents;

public final class AppEventsManager {}
