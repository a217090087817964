/*
 * Builds an AlertDialog styled with the app's AlertDialog theme.
 */
package app.permission;

import android.app.AlertDialog;
import android.content.Context;

import midalix.phone.cleaner.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.view.ContextThemeWrapper;

public final class PermissionDialogBuilder extends AlertDialog.Builder {
    public PermissionDialogBuilder(Context context) {
        // The theme wrapper styles every dialog this builder creates; the check runs first, so a
        // null context throws before the builder is built.
        super(new ContextThemeWrapper(checkContext(context), R.style.AlertDialog));
    }

    // Lets the parameter check run before the super constructor call.
    private static Context checkContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }
}
