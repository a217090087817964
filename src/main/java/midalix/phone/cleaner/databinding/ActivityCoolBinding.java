/*
 * Inflates activity_cool and finds its list, counter text and button by id once, in the private
 * constructor. Cool calls inflate, passes root to setContentView and then uses the fields
 * directly. A missing id would leave its field null.
 */
package midalix.phone.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import midalix.phone.cleaner.R;

/**
 * Views of activity_cool: the app list, the counter and the cool button.
 */
public final class ActivityCoolBinding {
    public final View root;
    public final RecyclerView recyclerViewVirus;
    public final AppCompatTextView counterText;
    public final View clCool;

    private ActivityCoolBinding(View root) {
        this.root = root;
        recyclerViewVirus = root.findViewById(R.id.recyclerViewVirus);
        counterText = root.findViewById(R.id.counterText);
        clCool = root.findViewById(R.id.clCool);
    }

    public static ActivityCoolBinding inflate(LayoutInflater inflater) {
        return new ActivityCoolBinding(inflater.inflate(R.layout.activity_cool, null, false));
    }
}
