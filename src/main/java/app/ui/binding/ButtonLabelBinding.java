/*
 * Holds one MaterialButton and one AppCompatTextView label, both final and set by the constructor.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

public final class ButtonLabelBinding {

    public final MaterialButton actionButton;
    public final AppCompatTextView labelText;

    public ButtonLabelBinding(MaterialButton actionButton, AppCompatTextView labelText) {
        this.actionButton = actionButton;
        this.labelText = labelText;
    }
}
