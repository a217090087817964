// Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart, not served here), fields under the library's names, which the app writes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    /** Enabled: a disabled component is not drawn. */
    public boolean mEnabled = true;
    /** Text colour of the component's labels. */
    public int mTextColor = Color.BLACK;
}
