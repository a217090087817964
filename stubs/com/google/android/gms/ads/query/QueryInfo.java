// Stand-in for Google Mobile Ads' QueryInfo: generates a fresh opaque query on the device, no network.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public final class QueryInfo {
    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        callback.onSuccess(new QueryInfo(UUID.randomUUID().toString()));
    }

    public String getQuery() {
        return query;
    }
}
