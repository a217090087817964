package ui;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a message at the bottom of the screen that holds the given view.
 */
public final class SnackbarHelper {

    public static void show(Context context, String message, View view) {
        Snackbar.make(context, view, message, Snackbar.LENGTH_LONG).show();
    }
}
