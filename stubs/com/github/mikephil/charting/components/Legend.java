// Stand-in for MPAndroidChart's Legend (not served here): one colour box and label for each data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
