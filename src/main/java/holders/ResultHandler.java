package holders;

import android.widget.ScrollView;

import binding.ViewBindingHolder;
import grid.BatteryGridBinding;

/**
 * The battery screen: its scroll root, the value grid and the settings block.
 */
public final class ResultHandler {
    public final ScrollView root;
    public final BatteryGridBinding binding;
    public final ViewBindingHolder status;
    public final int variant;

    public ResultHandler(ScrollView root, BatteryGridBinding binding, ViewBindingHolder status, int variant) {
        this.root = root;
        this.binding = binding;
        this.status = status;
        this.variant = variant;
    }
}
