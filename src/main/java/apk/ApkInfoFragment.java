package apk;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import java.io.File;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;

import tasks.DispatchTask;

/**
 * An APK shown in MainActivity: it can be shared (ClickHandler case 2) or extracted, that is
 * copied to the storage's Download folder (ActionTask case 17), with DispatchTask case 12 telling of a failure.
 */
public final class ApkInfoFragment {
    public static int index;
    public final Context context;
    public final View rootView;
    public final String apkPath;

    public ApkInfoFragment(Context context, View rootView, String apkPath) {
        this.context = context;
        this.rootView = rootView;
        this.apkPath = apkPath;
    }

    public void setProgressVisible(boolean visible) {
        rootView.setAlpha(visible ? 0.5f : 1f);
    }

    public void extractApp(boolean showProgress) {
        setProgressVisible(showProgress);
        File source = new File(apkPath);
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), source.getName());
        try {
            FilesKt.copyTo(source, target, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
            setProgressVisible(false);
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new DispatchTask(this, 12));
        }
    }
}
