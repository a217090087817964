package app.junk.holder;

import android.widget.TextView;

/** Views of one group row (group_list) of the junk list. */
public final class GroupViewHolder {
    public TextView packageName;
    public TextView packageSize;
}
