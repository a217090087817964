/*
 * Provides a settings screen that hosts a preference fragment of checkboxes above a recycler list.
 * The root layout is inflated lazily and must contain the layout container, a framework list and
 * whitelistView, or a NullPointerException naming the first missing ID is thrown. onCreate
 * resolves that binding, sets up the bar, places SettingsFragment into the container and gives the
 * recycler a linear layout manager. SettingsFragment inflates settings_folder and gives each of
 * five checkboxes found by key a change listener and a starting state from AppPrefs.preferences.
 * Every onResume runs DispatchTask with this activity and 17.
 */
package midalix.phone.cleaner.activity.empty.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import tasks.DispatchTask;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CallbackAdapter;

import app.ui.binding.ScrollRecyclerBinding;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import midalix.phone.cleaner.R;

import storage.AppPrefs;

import app.reporting.InitCallback;
import app.reporting.ReportCallback;
import app.reporting.StartupCallback;

import whitelist.WhiteListAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ConfigEmpty extends AppCompatActivity {
    public static final int NO_FLAG = 0;
    public final Lazy binding = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            View rootView = getLayoutInflater().inflate(R.layout.activity_config_empty, null, false);
            // Each lookup overwrites viewId, so a miss reports the view it was searching for. For
            // example, if whitelistView is absent, viewId is R.id.whitelistView at the throw.
            int viewId = R.id.layout;
            if (
                    ((ConstraintLayout) ViewBindings.findChildViewById(rootView, (viewId = R.id.layout)))
                            != null) {

                // This is a framework ID, looked up only to confirm that the view exists.
                if (
                        ((ListView) ViewBindings.findChildViewById(rootView, (viewId = android.R.id.list)))
                                != null) {

                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, (viewId = R.id.whitelistView));
                    if (
                            recyclerView != null) {

                        // The layout's root must be a NestedScrollView for this cast to succeed.
                        return new ScrollRecyclerBinding((NestedScrollView) rootView, recyclerView);
                    }
                }
            }

            // This throw is reached when any of the three lookups finds nothing.
            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    });
    public WhiteListAdapter adapter;

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        public static final int NO_FLAG = 0;


        @Override
        public final void onCreatePreferences(Bundle bundle, String rootKey) {
            PreferenceManager manager = getPreferenceManager();
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            // The boxes live in the app's one store, the one AppPrefs.preferences opens.
            manager.setSharedPreferencesName("Preferences");
            PreferenceScreen screen = manager.getPreferenceScreen();
            // Commits are held back while settings_folder is inflated under screen and attached,
            // then the pending edits are applied.
            PreferenceScreen prefScreen = manager.inflateFromResource(context, R.xml.settings_folder, screen);
            // The old screen is replaced only when the new one is a different object; then at
            // most one bind message is queued.
            setPreferenceScreen(prefScreen);

            // findPreference returns null for a key that is not in the inflated XML. Each box is
            // guarded on its own, so a missing key skips only that box.
            CheckBoxPreference genericPref = (CheckBoxPreference) findPreference("generic");
            CheckBoxPreference aggressivePref = (CheckBoxPreference) findPreference("aggressive");
            CheckBoxPreference emptyPref = (CheckBoxPreference) findPreference("empty");
            CheckBoxPreference autoWhitePref = (CheckBoxPreference) findPreference("auto_white");
            CheckBoxPreference corpsePref = (CheckBoxPreference) findPreference("corpse");
            // A listener is attached before setChecked runs, but setChecked called from code does
            // not invoke the change listener. Only user clicks go through it. StartupCallback is
            // used twice, with 9 here and 10 for corpse.
            if (genericPref != null) {
                genericPref.setOnPreferenceChangeListener(new StartupCallback(9));
            }
            if (genericPref != null) {
                // Calling getClass throws NullPointerException if AppPrefs.preferences is null,
                // before getBoolean is reached.
                AppPrefs.preferences.getClass();
                // The default applies when the key is absent from AppPrefs.preferences. The
                // defaults are true for generic, empty and auto_white, and false for aggressive
                // and corpse.
                genericPref.setChecked(AppPrefs.preferences.getBoolean("generic", true));
            }
            if (aggressivePref != null) {
                aggressivePref.setOnPreferenceChangeListener(new CallbackAdapter(12));
            }
            if (aggressivePref != null) {
                AppPrefs.preferences.getClass();
                aggressivePref.setChecked(AppPrefs.preferences.getBoolean("aggressive", false));
            }
            if (emptyPref != null) {
                emptyPref.setOnPreferenceChangeListener(new InitCallback(10));
            }
            if (emptyPref != null) {
                AppPrefs.preferences.getClass();
                emptyPref.setChecked(AppPrefs.preferences.getBoolean("empty", true));
            }
            if (autoWhitePref != null) {
                autoWhitePref.setOnPreferenceChangeListener(new ReportCallback(12));
            }
            if (autoWhitePref != null) {
                AppPrefs.preferences.getClass();
                autoWhitePref.setChecked(AppPrefs.preferences.getBoolean("auto_white", true));
            }
            if (corpsePref != null) {
                corpsePref.setOnPreferenceChangeListener(new StartupCallback(10));
            }
            if (corpsePref != null) {
                AppPrefs.preferences.getClass();
                corpsePref.setChecked(AppPrefs.preferences.getBoolean("corpse", false));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first access here inflates and checks the layout, so a missing view makes onCreate
        // throw.
        setContentView(((ScrollRecyclerBinding) binding.getValue()).scrollView);
        // The bar gets the same elevation, up arrow and show calls as elsewhere, but no title is
        // set here.
        if (getSupportActionBar() != null) {
            ActionBar elevationBar = getSupportActionBar();
            Intrinsics.checkNotNull(elevationBar);
            elevationBar.setElevation(0.0f);
            ActionBar homeBar = getSupportActionBar();
            Intrinsics.checkNotNull(homeBar);
            homeBar.setDisplayHomeAsUpEnabled(true);
            ActionBar bar = getSupportActionBar();
            Intrinsics.checkNotNull(bar);
            bar.show();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment goes into the container verified under R.id.layout, with no tag. commit
        // only schedules the transaction, so the preferences are created after onCreate returns.
        transaction.replace(R.id.layout, new SettingsFragment(), null);
        transaction.commit();
        ((ScrollRecyclerBinding) binding.getValue()).recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs on the main thread, so DispatchTask runs at once and again on every return
        // to this screen.
        runOnUiThread(new DispatchTask(this, 17));
    }
}
