/*
 * Keeps the root, the last row and the sixteen colour cells of activity_display from views the
 * caller has already found. There is no inflation or lookup here, so the constructor's parameter
 * order is the whole contract, and only the views stored as fields survive it.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * activity_display: eight rows (linear1–linear8) of colour cells (rel1–rel16). The arguments come
 * in the generated order, rows first, then the cells by name, then the root again.
 */
public final class DisplayBinding {
    public final RelativeLayout root;
    public final LinearLayoutCompat linear8;
    public final RelativeLayout rel1, rel2, rel3, rel4, rel5, rel6, rel7, rel8;
    public final RelativeLayout rel9, rel10, rel11, rel12, rel13, rel14, rel15, rel16;

    /**
     * Cells arrive in string order of their names: rel1, then rel10 to rel16, then rel2 to rel9.
     * Each is still assigned to the field of the same name. Of the eight rows only linear8 is
     * stored, and the trailing rootLayout argument is not kept.
     */
    public DisplayBinding(RelativeLayout root, LinearLayoutCompat linear1, LinearLayoutCompat linear2,
                          LinearLayoutCompat linear3, LinearLayoutCompat linear4, LinearLayoutCompat linear5,
                          LinearLayoutCompat linear6, LinearLayoutCompat linear7, LinearLayoutCompat linear8,
                          RelativeLayout rel1, RelativeLayout rel10, RelativeLayout rel11, RelativeLayout rel12,
                          RelativeLayout rel13, RelativeLayout rel14, RelativeLayout rel15, RelativeLayout rel16,
                          RelativeLayout rel2, RelativeLayout rel3, RelativeLayout rel4, RelativeLayout rel5,
                          RelativeLayout rel6, RelativeLayout rel7, RelativeLayout rel8, RelativeLayout rel9,
                          RelativeLayout rootLayout) {
        this.root = root;
        this.linear8 = linear8;
        this.rel1 = rel1;
        this.rel2 = rel2;
        this.rel3 = rel3;
        this.rel4 = rel4;
        this.rel5 = rel5;
        this.rel6 = rel6;
        this.rel7 = rel7;
        this.rel8 = rel8;
        this.rel9 = rel9;
        this.rel10 = rel10;
        this.rel11 = rel11;
        this.rel12 = rel12;
        this.rel13 = rel13;
        this.rel14 = rel14;
        this.rel15 = rel15;
        this.rel16 = rel16;
    }
}
