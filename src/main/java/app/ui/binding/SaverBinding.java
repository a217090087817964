/*
 * Inflates activity_saver through inflate, the only entry point, and looks up the app list, the
 * found-count text and the saver button by id without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import midalix.phone.cleaner.R;

/**
 * Views of activity_saver: the app list, the found count and the saver button.
 */
public final class SaverBinding {
    public final View root;
    public final RecyclerView recyclerViewVirus;
    public final AppCompatTextView foundText;
    public final View clSaver;

    private SaverBinding(View root) {
        this.root = root;
        recyclerViewVirus = root.findViewById(R.id.recyclerViewVirus);
        foundText = root.findViewById(R.id.foundText);
        clSaver = root.findViewById(R.id.clSaver);
    }

    public static SaverBinding inflate(LayoutInflater inflater) {
        // The root comes back detached because no parent is given; the caller attaches it.
        return new SaverBinding(inflater.inflate(R.layout.activity_saver, null, false));
    }
}
