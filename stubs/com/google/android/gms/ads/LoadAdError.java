// Stand-in for Google Mobile Ads' LoadAdError (no ad service here).
package com.google.android.gms.ads;

public final class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * The library's form also holds Cause and Response Info.
     */
    @Override
    public String toString() {
        return "{\"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"com.google.android.gms.ads\"}";
    }
}
