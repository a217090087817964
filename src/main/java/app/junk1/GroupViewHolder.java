package app.junk1;

import android.widget.TextView;

/** Views of one group row (group_list) of the junk list. */
public final class GroupViewHolder {
    public TextView packageName;
    public TextView packageSize;
}
