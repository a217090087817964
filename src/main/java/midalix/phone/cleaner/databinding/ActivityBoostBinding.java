/*
 * Inflates activity_boost without a parent and looks up the list, the count text and the button
 * once, keeping them as fields. The constructor is private, so inflate is the only way to create
 * one. A view id missing from the layout leaves its field null.
 */
package midalix.phone.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import midalix.phone.cleaner.R;

/**
 * Views of activity_boost: the app list, the app count and the boost button.
 */
public final class ActivityBoostBinding {
    public final View root;
    public final RecyclerView recyclerViewVirus;
    public final AppCompatTextView textViewBoostApps;
    public final View clBoost;

    private ActivityBoostBinding(View root) {
        this.root = root;
        recyclerViewVirus = root.findViewById(R.id.recyclerViewVirus);
        textViewBoostApps = root.findViewById(R.id.textViewBoostApps);
        clBoost = root.findViewById(R.id.clBoost);
    }

    public static ActivityBoostBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied until the caller
        // attaches the root, for example through setContentView.
        return new ActivityBoostBinding(inflater.inflate(R.layout.activity_boost, null, false));
    }
}
