/*
 * Stores eight views of activity_root_check for the root check screen. It does no inflation or
 * lookup, so the caller must find each view and pass them in the constructor's order.
 */
package app.ui.binding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * activity_root_check: the five result rows, the verdict line and the model and version lines.
 */
public final class RootCheckBinding {
    public final ScrollView root;
    public final AppCompatTextView deviceRootAvailable, deviceRooted, rootGivenText, rootPathText, busyBoxInstalled;
    public final AppCompatTextView headPersonal, rootText, titleModel;

    /**
     * Pure assignment with no null checks: a null argument is kept as given and fails only when
     * that field is first used.
     */
    public RootCheckBinding(ScrollView root, AppCompatTextView deviceRootAvailable, AppCompatTextView deviceRooted,
                            AppCompatTextView rootGivenText, AppCompatTextView rootPathText,
                            AppCompatTextView busyBoxInstalled, AppCompatTextView headPersonal,
                            AppCompatTextView rootText, AppCompatTextView titleModel) {
        this.root = root;
        this.deviceRootAvailable = deviceRootAvailable;
        this.deviceRooted = deviceRooted;
        this.rootGivenText = rootGivenText;
        this.rootPathText = rootPathText;
        this.busyBoxInstalled = busyBoxInstalled;
        this.headPersonal = headPersonal;
        this.rootText = rootText;
        this.titleModel = titleModel;
    }
}
