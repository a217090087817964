package app.junk.holder;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one child row (level1_item_list) of the junk list. */
public final class ChildViewHolder {
    public TextView junkType;
    public TextView junkSize;
    public ImageView icon;
}
