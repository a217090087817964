/*
 * Builds one horizontal row for a ProgressPanel each time it is invoked with a string, which is
 * usually a value forwarded by ProgressObserver from the panel's LiveData. It reads the panel's
 * context, drawable and container, so the panel must be fully set up before the first value
 * arrives. Every row is inserted at index 0, so the newest row always appears first.
 */
package app.load.apps;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.functions.Function1;

import midalix.phone.cleaner.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Inserts a row (loading label, icon, given text) at the top of the panel's container. */
public final class AddProgressRowAction extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * The panel whose context, icon and container every row uses.
     */
    public final ProgressPanel panel;

    public AddProgressRowAction(ProgressPanel panel) {
        super(1);
        this.panel = panel;
    }

    @Override // Function1
    public final Unit invoke(Object o) {
        // A value that is not a String throws ClassCastException here.
        String text = (String) o;
        AppCompatTextView content = new AppCompatTextView(this.panel.context, null);
        content.setTextColor(Color.parseColor("#272b33"));
        // A trailing tab separates the text from any following content.
        content.setText(text + "\t");
        AppCompatTextView info = new AppCompatTextView(this.panel.context, null);
        info.setTextColor(Color.parseColor("#272b33"));
        LinearLayout layout = new LinearLayout(this.panel.context);
        // The children appear left to right in the order they are added: the label, then the icon,
        // then the text.
        layout.setOrientation(LinearLayout.HORIZONTAL);
        info.setText(this.panel.context.getString(R.string.load) + "\t");
        AppCompatImageView icon = new AppCompatImageView(this.panel.context, null);
        Drawable drawable = this.panel.drawable;
        // The drawable must be assigned before the first value is delivered; otherwise Kotlin's
        // uninitialized-property exception is thrown and no row is added.
        if (drawable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawable");
            throw null;
        }
        icon.setImageDrawable(drawable);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 20 px top margin on the label and the text (below) lowers them relative to the icon.
        layoutParams.setMargins(0, 20, 0, 0);
        info.setLayoutParams(layoutParams);
        layout.addView(info);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The icon is fixed at 100 by 100 px, which overrides the WRAP_CONTENT passed to the
        // constructor.
        layoutParams2.width = 100;
        layoutParams2.height = 100;
        icon.setLayoutParams(layoutParams2);
        layout.addView(icon);
        ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, 20, 0, 0);
        content.setLayoutParams(layoutParams3);
        layout.addView(content);
        LinearLayoutCompat linearLayoutCompat = this.panel.container;
        // With no container yet, the row is built but then dropped without error.
        if (linearLayoutCompat != null) {
            // Index 0 pushes earlier rows down, so after the values "a" and "b" the row for "b" is
            // above the row for "a".
            linearLayoutCompat.addView(layout, 0);
        }
        return Unit.INSTANCE;
    }
}
