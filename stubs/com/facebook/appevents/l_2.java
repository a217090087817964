// Stand-in for the Facebook SDK's app-settings listener of app events: acts on neither answer.
package com.facebook.appevents;

import com.facebook.internal.q_2;

public final class l_2 implements q_2.b_2 {
    @Override
    public void a() {}

    @Override
    public void onSuccess() {}
}
