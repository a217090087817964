// Stand-in for a Material time-picker part, private in the served library: only the member called.
package com.google.android.material.timepicker;

public class c_2 {
    public void i() {}
}
