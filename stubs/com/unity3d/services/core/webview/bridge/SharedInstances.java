// Stand-in for Unity Ads' web view bridge: there is no ad web view here, so invocations are dropped.
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    public static void a(Invocation invocation) {}
}
