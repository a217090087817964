// Stand-in for Unity Ads SCAR's Google ad errors ("ad not loaded", "query not found").
package com.unity3d.scar.adapter.common;

import ads.AdRequest2;

public final class a_2 implements i_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public static a_2 a(AdRequest2 request) {
        return new a_2("Cannot show ad that is not loaded for placement " + request.placementId);
    }

    public static a_2 b(AdRequest2 request) {
        return new a_2("Missing queryInfoMetadata for ad " + request.placementId);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
