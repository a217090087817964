/*
 * Inflates activity_app_info and looks each view up once by id, so callers reach them through
 * final fields instead of repeated findViewById calls. The constructor is private, so inflate is
 * the only way in. The caller then attaches rootView itself, for example with setContentView. The
 * lookups have no null check, so an id the layout lacks leaves its field null instead of failing
 * here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.R;

/**
 * View binding of the activity_app_info layout (AppInfo): the verdict header, the installed-app grid (gradeView),
 * the APK grid (gradeApkView) and the permission list.
 */
public final class AppInfoBinding {
    /**
     * The inflated layout root; every other field is a descendant found beneath it.
     */
    public final View rootView;
    public final AppCompatTextView appPackage, appName, predictionLabel, titleText, predictionScore;
    /**
     * Typed as plain View, so the layout may use any widget class for these ids without a cast
     * failing in the constructor.
     */
    public final View accentBar, gradeView, gradeApkView;
    public final ImageView appIcon;
    public final MaterialButton exportButton;
    public final AppCompatTextView minSdkView, maxSdkView, versionCodeView, versionCodeNameView, compileSdkView,
            compileSdkCodeNameView, splitView;
    public final AppCompatTextView sizeView, versionView, targetSdkView, firstInstallView, updateView, dataDirectoryView;
    public final RecyclerView permissionList;
    public final AppCompatTextView noPermissionText;

    /**
     * Each lookup stands alone and none depends on another, so the order of the assignments
     * carries no meaning.
     */
    private AppInfoBinding(View root) {
        rootView = root;
        appPackage = root.findViewById(R.id.app_package);
        appName = root.findViewById(R.id.app_name);
        predictionLabel = root.findViewById(R.id.prediction_label);
        titleText = root.findViewById(R.id.title_text);
        predictionScore = root.findViewById(R.id.prediction_score);
        accentBar = root.findViewById(R.id.accent_bar);
        gradeView = root.findViewById(R.id.grade);
        gradeApkView = root.findViewById(R.id.grade_apk);
        appIcon = root.findViewById(R.id.app_icon);
        exportButton = root.findViewById(R.id.export_button);
        minSdkView = root.findViewById(R.id.min_sdk);
        maxSdkView = root.findViewById(R.id.max_sdk);
        versionCodeView = root.findViewById(R.id.version_code);
        versionCodeNameView = root.findViewById(R.id.version_code_name);
        compileSdkView = root.findViewById(R.id.compile_sdk);
        compileSdkCodeNameView = root.findViewById(R.id.compile_sdk_code_name);
        splitView = root.findViewById(R.id.split);
        sizeView = root.findViewById(R.id.size);
        versionView = root.findViewById(R.id.version);
        targetSdkView = root.findViewById(R.id.target_sdk);
        firstInstallView = root.findViewById(R.id.first_install);
        updateView = root.findViewById(R.id.update);
        dataDirectoryView = root.findViewById(R.id.data_directory);
        permissionList = root.findViewById(R.id.permission_list);
        noPermissionText = root.findViewById(R.id.no_permission);
    }

    public static AppInfoBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached. Its
        // layout params are therefore not resolved against any container until the caller adds it.
        return new AppInfoBinding(inflater.inflate(R.layout.activity_app_info, null, false));
    }
}
