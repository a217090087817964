package bindings;

import android.view.View;

/**
 * Shared by two one-child layouts, told apart by kind: 1 is CpuInfo's activity_cpu_info (root and
 * content the same RecyclerView), 2 is Splash's activity_splash (root and its progressBar).
 */
public final class CpuInfoBinding {
    public final int kind;
    public final View root;
    public final View content;
    public final View progressBar;

    public CpuInfoBinding(int kind, View root, View child) {
        this.kind = kind;
        this.root = root;
        this.content = child;
        this.progressBar = child;
    }
}
