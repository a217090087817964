// Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart, not served here), fields under the names the app uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    /** Enabled: a disabled component is not drawn. */
    public boolean a = true;
    /** Text colour of the component's labels. */
    public int e = Color.BLACK;
}
