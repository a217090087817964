/*
 * Shows a root-status screen: onCreate probes the device once, stores three flags in public
 * fields, then fills the text rows of a lazily created view binding from them. rooted comes from
 * BuildInfo.isRooted(). suAvailable comes from running id through su and looking for uid 0.
 * busyboxFound comes from checking a fixed list of directories for a busybox file. The UI branch
 * reads the flags only after all three are set, so the probes must stay above it, and the model
 * and Android version rows are filled last on both branches.
 */
package midalix.phone.cleaner.activity.fragment.hardware.root;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import ads.AdmobConfig;

import app.ui.binding.RootCheckBinding;

import info.BuildInfo;

import midalix.phone.cleaner.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.startup.BaseActivity;

public final class RootCheck extends BaseActivity {
    /**
     * True when a file named busybox exists in any directory of the onCreate search list; false
     * until onCreate runs.
     */
    public boolean busyboxFound;
    /**
     * Holds the binding factory; the layout is inflated only on the first getBinding() call, which
     * happens in onCreate, and later calls return the same instance.
     */
    public final Lazy binding;
    /**
     * Captured from BuildInfo.isRooted() in onCreate; it picks which of the two UI branches fills
     * the rows.
     */
    public boolean rooted;
    /**
     * True only when the su probe in onCreate printed a first line containing uid=0.
     */
    public boolean suAvailable;

    public RootCheck() {
        // Inflates the layout and binds its views on first access.
        final class RootBindingFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                View rootView = RootCheck.this.getLayoutInflater().inflate(R.layout.activity_root_check, null, false);
                int id = R.id.Device_Root_Available;
                AppCompatTextView rootAvailable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.Device_Root_Available);
                if (rootAvailable != null) {
                    id = R.id.Device_Rooted;
                    AppCompatTextView deviceRooted = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.Device_Rooted);
                    if (deviceRooted != null) {
                        id = R.id.Root_Given_Text;
                        AppCompatTextView rootGiven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.Root_Given_Text);
                        if (rootGiven != null) {
                            id = R.id.Root_Path_text;
                            AppCompatTextView rootPath = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.Root_Path_text);
                            if (rootPath != null) {
                                id = R.id.busy_Box_Installed;
                                AppCompatTextView busyBox = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.busy_Box_Installed);
                                if (busyBox != null) {
                                    id = R.id.headPersonal;
                                    AppCompatTextView headPersonal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.headPersonal);
                                    if (headPersonal != null) {
                                        id = R.id.rootText;
                                        AppCompatTextView rootText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.rootText);
                                        if (rootText != null) {
                                            id = R.id.titleModel;
                                            AppCompatTextView titleModel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.titleModel);
                                            if (titleModel != null) {
                                                return new RootCheckBinding((ScrollView) rootView, rootAvailable, deviceRooted, rootGiven, rootPath, busyBox, headPersonal, rootText, titleModel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }

            /**
             * Arity 0 matches Function0: the factory takes no arguments.
             */
            public RootBindingFactory() {
                super(0);
            }
        }

        this.binding = LazyKt.lazy(new RootBindingFactory());
    }

    /**
     * Casts the lazy value; the first call runs the factory and inflates the layout, and later
     * calls reuse it.
     */
    public final RootCheckBinding getBinding() {
        return (RootCheckBinding) binding.getValue();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first getBinding() call inflates the layout; every later row update works on these
        // same views.
        setContentView(getBinding().root);
        // The su probe below runs only when BuildInfo.isRooted() returns true. Otherwise suAvailable stays
        // false.
        this.rooted = BuildInfo.isRooted();
        boolean rootGiven = false;
        if (BuildInfo.isRooted()) {
            Process su = null;
            // Runs "id" through su; a uid of 0 means root access was granted.
            try {
                try {
                    // If su cannot be started, exec throws, the catch prints the trace, and
                    // rootGiven stays false.
                    su = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
                    Intrinsics.checkNotNull(su);
                    InputStream inputStream = su.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    // Only the first output line is read; readLine blocks until su writes a line
                    // or closes its output, and a null result leaves rootGiven false.
                    String output = bufferedReader.readLine();
                    if (output != null) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerCaseOutput = output.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCaseOutput, "this as java.lang.String).toLowerCase(locale)");
                        // Example: output uid=0(root) gid=0(root) contains uid=0, so rootGiven
                        // becomes true; uid=2000(shell) does not.
                        if (lowerCaseOutput.contains("uid=0")) {
                            rootGiven = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } finally {
                if (su != null) {
                    // The su process is destroyed whether the read succeeded or threw.
                    su.destroy();
                }
            }
        }
        this.suAvailable = rootGiven;
        boolean busyboxFound = false;
        // Each of the 11 directories ends in a slash, so appending busybox forms a full file path.
        String[] places = {"/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/", "/system/xbin/"};
        // There is no break, so every directory is checked; one hit is enough to leave
        // busyboxFound true.
        for (int i = 0; i < 11; i++) {
            String where = places[i] + "busybox";
            File fileCandidate = new File(where);
            if (fileCandidate.exists()) {
                busyboxFound = true;
            }
        }
        this.busyboxFound = busyboxFound;
        if (this.rooted) {
            getBinding().rootText.setText(getString(R.string.yourRooted));
            // One parsed color is applied to all five status rows, on the rooted branch only; the
            // not-rooted branch keeps the layout's colors.
            int color = Color.parseColor("#0e6910");
            getBinding().deviceRooted.setTextColor(color);
            getBinding().deviceRootAvailable.setTextColor(color);
            getBinding().rootPathText.setTextColor(color);
            getBinding().rootGivenText.setTextColor(color);
            getBinding().busyBoxInstalled.setTextColor(color);
            getBinding().deviceRooted.setText(getString(R.string.yes));
            String pathToSu = "-";
            // Order matters: the loop stops at the first existing su, so if both /sbin/su and
            // /system/xbin/su exist the row shows /sbin/su; if none exists, it keeps the dash.
            String[] suPlaces = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
            for (int i = 0; i < 8; i++) {
                String suWhere = suPlaces[i] + "su";
                File suCandidate = new File(suWhere);
                if (suCandidate.exists()) {
                    pathToSu = suPlaces[i] + "su";
                    break;
                }
            }
            getBinding().rootPathText.setText(pathToSu);
            if (this.suAvailable) {
                getBinding().rootGivenText.setText(getString(R.string.trueMsg));
            } else {
                getBinding().rootGivenText.setText(getString(R.string.falseMsg));
            }
            // When suAvailable is true, the root-available and root-given rows both report
            // success; otherwise both report failure, even though rooted is true.
            if (this.suAvailable) {
                getBinding().rootGivenText.setText(getString(R.string.trueMsg));
                getBinding().deviceRootAvailable.setText(getString(R.string.yes));
            } else {
                getBinding().deviceRootAvailable.setText(getString(R.string.no));
                getBinding().rootGivenText.setText(getString(R.string.falseMsg));
            }
            if (this.busyboxFound) {
                getBinding().busyBoxInstalled.setText(getString(R.string.yes));
            } else {
                getBinding().busyBoxInstalled.setText(getString(R.string.no));
            }
        } else {
            // Every row gets a fixed negative value here, so the su path and the computed
            // busyboxFound are not shown.
            getBinding().rootText.setText(getString(R.string.your_device_is_not_rooted));
            getBinding().deviceRootAvailable.setText(getString(R.string.no));
            getBinding().rootGivenText.setText(getString(R.string.no));
            getBinding().rootPathText.setText("-");
            getBinding().deviceRooted.setText(getString(R.string.no));
            getBinding().busyBoxInstalled.setText(getString(R.string.no));
        }

        // Ad setup runs after the rows are filled: an instance is created, then the static load is
        // called with this activity.
        new AdmobConfig(this);
        AdmobConfig.load(this);
        // Skipped entirely when there is no support action bar; otherwise it is made flat, titled
        // and given an up arrow.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setElevation(0.0f);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setTitle(getString(R.string.root_checker));
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar4 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar4);
            actionBar4.show();
        }
        // Example: MANUFACTURER X and MODEL Y give the text X Y.
        String modelName = Build.MANUFACTURER + " " + Build.MODEL;
        getBinding().headPersonal.setText(modelName);
        StringBuilder stringBuilder = new StringBuilder();
        // With RELEASE 13 and SDK_INT 33, the text is the android string, then " : 13 - ", then
        // the sdkversion string, then " (" followed by 33 wrapped in tabs and a closing
        // parenthesis.
        StringBuilder input = stringBuilder.append(getString(R.string.android)).append(" : ").append(Build.VERSION.RELEASE).append(" - ").append(getString(R.string.sdkversion)).append(" (\t");
        String deviceInfo = input.append(Build.VERSION.SDK_INT).append("\t)").toString();
        getBinding().titleModel.setText(deviceInfo);
    }
}
