// Stand-in for Unity Ads SCAR's error handler.
package com.unity3d.scar.adapter.common;

public interface c_2<T extends i_2> {
    void handleError(T error);
}
