// Stand-in for Google Mobile Ads' InitializationStatus (no ad adapters here).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {}
