// Stand-in for Unity Ads SCAR's error handler.
package com.unity3d.scar.adapter.common;

public interface AdsErrorHandler<T extends AdsError> {
    void handleError(T error);
}
