// Stand-in for the Facebook SDK's SensitiveUserDataUtils: password fields are sensitive.
package com.facebook.appevents.codeless.internal;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

public final class SensitiveUserDataUtils {
    public static boolean isSensitiveUserData(View view) {
        if (!(view instanceof TextView)) {
            return false;
        }
        int variation = ((TextView) view).getInputType() & InputType.TYPE_MASK_VARIATION;
        // Only password types count here; the real SDK also flags email, phone and card fields.
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }
}
