/*
 * Shows a confirmation dialog before duplicate files are deleted. It inflates a custom layout into
 * a non-cancelable AlertDialog with a transparent window, then shows it. The delete button hands
 * the dialog, this helper, the files and the type to a ScanActionClickListener, while cancel only
 * dismisses.
 */
package app.clean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.duplicate.DuplicateFile;
import app.list.ScanActionClickListener;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;

import java.util.ArrayList;

public final class DuplicateDeleteDialog {
    public final Activity activity;
    public final Context context;

    /**
     * The activity builds the dialog and supplies the inflater, and the context is only stored.
     */
    public DuplicateDeleteDialog(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public final void showDeleteDialog(String fileType, ArrayList<DuplicateFile> files) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "popUpActivity.layoutInflater");
        View view = layoutInflater.inflate(R.layout.layout_duplicate_file_delete_dialog, null);
        builder.setView(view);
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        builder.setCancelable(false);
        View deleteButton = (MaterialButton) view.findViewById(R.id.textView_delete);
        View cancelButton = (MaterialButton) view.findViewById(R.id.textView_cancel);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // A transparent window lets the inflated layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The delete listener receives the dialog, this helper, the file list and the file type.
        deleteButton.setOnClickListener(new ScanActionClickListener(dialog, this, files, fileType, 1));
        cancelButton.setOnClickListener(v -> dialog.dismiss());
    }
}
