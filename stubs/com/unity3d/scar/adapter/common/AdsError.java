// Stand-in for Unity Ads SCAR's ad error type.
package com.unity3d.scar.adapter.common;

public interface AdsError {
    String getMessage();
}
