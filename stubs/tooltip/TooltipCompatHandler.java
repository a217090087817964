// Stand-in for appcompat's TooltipCompatHandler, private in the served library: only the member called.
package tooltip;

public class TooltipCompatHandler {
    public void show(boolean fromTouch) {}
}
