// Stand-in for a Material time-picker part (which one cannot be told), private in the served library: only the step
// the dispatcher runs.
package com.google.android.material.timepicker;

public class TimePickerPart {
    public void run() {}
}
