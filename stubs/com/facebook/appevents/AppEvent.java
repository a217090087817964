// Stand-in for the Facebook SDK's AppEvent.
package com.facebook.appevents;

public final class AppEvent {}
