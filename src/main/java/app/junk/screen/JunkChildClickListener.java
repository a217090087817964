/*
 * Handles taps on child rows of ClearJunk's expandable junk list. Rows in group 2, rows already
 * selected, and group-5 rows with a parentName are left unchanged, and the parentName is printed
 * when present. Any other row is selected and the whole adapter is refreshed.
 */
package app.junk.screen;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import app.junk.model.JunkItem;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.activity.junk.ClearJunk;

public final class JunkChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ClearJunk activity;

    public JunkChildClickListener(ClearJunk activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ClearJunk activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The activity's adapter must be set before any tap; a null adapter throws an
        // uninitialized-property exception here and at each later lookup.
        JunkListAdapter junkListAdapter = activity.adapter;
        if (junkListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        JunkItem child = (JunkItem) junkListAdapter.getChild(groupPosition, childPosition);
        // For example, a tap on an unselected row in group 1 skips this branch, while a second tap
        // on the same row lands here and does not clear it.
        if (groupPosition == 2 || child.selected || (groupPosition == 5 && child.parentName != null)) {
            String parentName = child.parentName;
            if (parentName == null) {
                return false;
            }
            System.out.println(parentName);
            return false;
        }
        JunkListAdapter junkListAdapter2 = activity.adapter;
        if (junkListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        int childrenCount = junkListAdapter2.getChildrenCount(groupPosition);
        // Skip the selected children that follow the clicked one
        int i = childPosition + 1;
        while (i < childrenCount) {
            JunkListAdapter junkListAdapter3 = activity.adapter;
            if (junkListAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            if (!((JunkItem) junkListAdapter3.getChild(groupPosition, i)).selected) {
                break;
            }
            i++;
        }
        // Any other tap selects the row and refreshes the whole list through notifyDataSetChanged.
        child.selected = !child.selected;
        BaseExpandableListAdapter baseExpandableListAdapter = activity.adapter;
        if (baseExpandableListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        baseExpandableListAdapter.notifyDataSetChanged();
        // Returning false reports the click as not consumed, so the list's default child-click
        // handling still runs.
        return false;
    }
}
