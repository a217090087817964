// Stand-in for appcompat's TooltipCompatHandler, private in the served library: only the member called.
package androidx.appcompat.widget;

public class k1_2 {
    public void c(boolean fromTouch) {}
}
