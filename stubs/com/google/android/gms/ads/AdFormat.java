// Stand-in for Google Mobile Ads' AdFormat (no ad service here).
package com.google.android.gms.ads;

public enum AdFormat { INTERSTITIAL, REWARDED }
