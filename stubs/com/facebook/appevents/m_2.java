// Stand-in for a Facebook SDK class that the crash shield keys on.
package com.facebook.appevents;

public final class m_2 {}
