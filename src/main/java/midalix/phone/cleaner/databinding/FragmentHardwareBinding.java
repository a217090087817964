/*
 * Inflates fragment_hardware and casts its root to RecyclerView, so the layout's root must be a
 * RecyclerView or inflate throws ClassCastException.
 */
package midalix.phone.cleaner.databinding;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import midalix.phone.cleaner.R;

/**
 * The Hardware tab's fragment_hardware, whose root is the grid of tests itself.
 */
public final class FragmentHardwareBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerTests;

    private FragmentHardwareBinding(RecyclerView root) {
        this.root = root;
        // recyclerTests is the same object as root; the layout has no separate child list.
        this.recyclerTests = root;
    }

    public static FragmentHardwareBinding inflate(LayoutInflater inflater) {
        return new FragmentHardwareBinding((RecyclerView) inflater.inflate(R.layout.fragment_hardware, null, false));
    }
}
