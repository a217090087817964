// Stand-in for Unity Ads' token storage: keeps the latest native token.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static volatile String nativeToken;

    public static void setNativeToken(String token) {
        nativeToken = token;
    }
}
