// Stand-in for the Facebook SDK's internal app-events logger: logs nothing.
package com.facebook.appevents;

import android.os.Bundle;

public class k_2 {
    public void f(String eventName, Bundle parameters) {}
}
