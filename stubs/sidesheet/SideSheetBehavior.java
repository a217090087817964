// Stand-in for Material's SideSheetBehavior settle step, whose drag helper, state and tracker are private in the served library.
package sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;
    public ViewDragHelper i;
    public int h;

    public void s(int state) {
        h = state;
    }

    public static final class c_2 {
        public final SideSheetBehavior this$0;
        public int a;
        public boolean b;

        public c_2(SideSheetBehavior behavior) {
            this$0 = behavior;
        }

        public void a(int targetState) {
            a = targetState;
            b = true;
        }
    }
}
