/*
 * Gives callers typed access to the views of the empty-folder section. The constructor only stores
 * the five views it is given, so whoever builds this must find each view first, and none of them
 * is checked for null.
 */
package layouts;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

/** View holder for the empty-folder section (R.id.toolfunction) of fragment_tools. */
public final class ToolFunctionBinding {
    public final LinearLayoutCompat root;
    public final ImageFilterView icon1;
    public final AppCompatTextView emptyDsg;
    public final LinearLayoutCompat emptyFolder;
    public final AppCompatTextView titleEmpty;

    public ToolFunctionBinding(LinearLayoutCompat root, ImageFilterView icon1, AppCompatTextView emptyDsg, LinearLayoutCompat emptyFolder, AppCompatTextView titleEmpty) {
        this.root = root;
        this.icon1 = icon1;
        this.emptyDsg = emptyDsg;
        this.emptyFolder = emptyFolder;
        this.titleEmpty = titleEmpty;
    }
}
