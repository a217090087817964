// Stand-in for the Facebook SDK's flush reason.
package com.facebook.appevents;

public enum n_2 { EXPLICIT, TIMER }
