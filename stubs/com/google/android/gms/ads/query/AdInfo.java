// Stand-in for Google Mobile Ads' query AdInfo (no ad service here).
package com.google.android.gms.ads.query;

public final class AdInfo {
    public final QueryInfo queryInfo;
    public final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }
}
