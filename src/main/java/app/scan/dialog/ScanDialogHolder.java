package app.scan.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One APK check: the chosen file's path, the screen that asked for it, and the progress dialog
 * and subscription ScanDialogSubscriber keeps while the APK is read.
 */
public final class ScanDialogHolder {
    public final Context context;
    public final WeakReference<Context> contextRef;
    public final String path;
    public AlertDialog alertDialog;
    public Disposable disposable;

    public ScanDialogHolder(Context context, String path) {
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        this.path = path;
    }
}
