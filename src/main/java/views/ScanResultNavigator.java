/*
 * Inflates the layout once and finds its two views by id, so callers reach them as fields.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import midalix.phone.cleaner.R;

/**
 * View binding of the activity_manage_apps layout: ManageApps' progress bar and its column of loading rows.
 */
public final class ScanResultNavigator {
    public final View root;
    public final LinearLayoutCompat scanner;
    public final ProgressBar progressystem;

    /**
     * findViewById returns null when the layout lacks that id, which leaves the field null.
     */
    private ScanResultNavigator(View root) {
        this.root = root;
        this.scanner = root.findViewById(R.id.scanner);
        this.progressystem = root.findViewById(R.id.progressystem);
    }

    public static ScanResultNavigator inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must set root as content or add
        // it somewhere.
        return new ScanResultNavigator(inflater.inflate(R.layout.activity_manage_apps, null, false));
    }
}
