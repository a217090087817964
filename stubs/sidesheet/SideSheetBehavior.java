// Stand-in for Material's SideSheetBehavior settle step, whose drag helper, state and tracker are private in the served library.
package sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;
    public ViewDragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }

    public static final class StateSettlingTracker {
        public final SideSheetBehavior this$0;
        public int targetState;
        public boolean isContinueSettlingRunnablePosted;

        public StateSettlingTracker(SideSheetBehavior behavior) {
            this$0 = behavior;
        }

        public void continueSettlingToState(int targetState) {
            this.targetState = targetState;
            isContinueSettlingRunnablePosted = true;
        }
    }
}
