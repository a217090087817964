package midalix.phone.cleaner.activity.empty.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import androidx.activity.l_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.BackStackRecord;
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

import g.a_2;

import gd.k_2;
import gd.v_2;

import midalix.phone.cleaner.R;

import prefs.AppPrefs;

import app.reporting.InitCallback;
import app.reporting.ReportCallback;
import app.reporting.StartupCallback;

import settings.FileSettings;

import wc.h_2;

/**
 * Settings screen for the cleaner. It hosts SettingsFragment inside R.id.layout.
 */
public final class ConfigEmpty extends AppCompatActivity {
    public static final int NO_FLAG = 0;
    public final h_2 binding = v_2.L(new fd.a_2() {
        @Override
        public final Object invoke() {
            View rootView = getLayoutInflater().inflate(R.layout.activity_config_empty, null, false);
            // viewId is reassigned before each lookup, so the exception at the end names the view
            // that was missing.
            int viewId = R.id.layout;
            if (
                    ((ConstraintLayout) v_2.y(rootView, (viewId = R.id.layout)))
                            != null) {

                // android.R.id.list must be present in the layout, although it is not kept in the
                // binding.
                if (
                        ((ListView) v_2.y(rootView, (viewId = android.R.id.list)))
                                != null) {

                    RecyclerView recyclerView = (RecyclerView) v_2.y(rootView, (viewId = R.id.whitelistView));
                    if (
                            recyclerView != null) {

                        // The layout root must be a NestedScrollView for this cast.
                        return new ScrollRecyclerBinding((NestedScrollView) rootView, recyclerView);
                    }
                }
            }

            String resourceName = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    });
    public FileSettings fileSettings;

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        public static final int NO_FLAG = 0;


        /**
         * Inflates R.xml.settings_folder, installs it as the preference screen and then binds five
         * check boxes to the values stored in AppPrefs.
         */
        @Override
        public final void f() {
            PreferenceManager manager = e;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = requireContext();
            PreferenceScreen screen = e.g;
            manager.e = true;
            n1.e_2 inflater = new n1.e_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.settings_folder);
            PreferenceGroup rootPref;
            // The finally block closes the parser even when inflation throws.
            try {
                rootPref = inflater.c(xml, screen);
            } finally {
                xml.close();
            }
            // The root of settings_folder must be a PreferenceScreen for this cast.
            PreferenceScreen prefScreen = (PreferenceScreen) rootPref;
            prefScreen.p(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            PreferenceManager preferenceManager = e;
            PreferenceGroup oldScreen = preferenceManager.g;
            boolean changed;
            // The old screen is detached and replaced only when the new one is a different object.
            // Otherwise changed stays false and nothing is posted.
            if (prefScreen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.s();
                }
                preferenceManager.g = prefScreen;
                changed = true;
            } else {
                changed = false;
            }
            if (changed) {
                this.g = true;
                if (this.h) {
                    Handler handler = this.j;
                    // The hasMessages check keeps at most one message 1 queued, however often this
                    // runs.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            // These keys must match the keys in settings_folder. A key that is not found gives
            // null, and that box is skipped.
            CheckBoxPreference genericPref = (CheckBoxPreference) this.e.a("generic");
            CheckBoxPreference aggressivePref = (CheckBoxPreference) this.e.a("aggressive");
            CheckBoxPreference emptyPref = (CheckBoxPreference) this.e.a("empty");
            CheckBoxPreference autoWhitePref = (CheckBoxPreference) this.e.a("auto_white");
            CheckBoxPreference corpsePref = (CheckBoxPreference) this.e.a("corpse");
            // Defaults for keys never stored: generic true, aggressive false, empty true,
            // auto_white true, corpse false. For each box, the callback is set before the stored
            // value is applied.
            if (genericPref != null) {
                genericPref.h_4 = new StartupCallback(9);
            }
            if (genericPref != null) {
                // getClass() makes this throw a NullPointerException right here if
                // AppPrefs.preferences is null.
                AppPrefs.preferences.getClass();
                genericPref.C(AppPrefs.preferences.getBoolean("generic", true));
            }
            if (aggressivePref != null) {
                aggressivePref.h_4 = new CallbackAdapter(12);
            }
            if (aggressivePref != null) {
                AppPrefs.preferences.getClass();
                aggressivePref.C(AppPrefs.preferences.getBoolean("aggressive", false));
            }
            if (emptyPref != null) {
                emptyPref.h_4 = new InitCallback(10);
            }
            if (emptyPref != null) {
                AppPrefs.preferences.getClass();
                emptyPref.C(AppPrefs.preferences.getBoolean("empty", true));
            }
            if (autoWhitePref != null) {
                autoWhitePref.h_4 = new ReportCallback(12);
            }
            if (autoWhitePref != null) {
                AppPrefs.preferences.getClass();
                autoWhitePref.C(AppPrefs.preferences.getBoolean("auto_white", true));
            }
            if (corpsePref != null) {
                corpsePref.h_4 = new StartupCallback(10);
            }
            if (corpsePref != null) {
                AppPrefs.preferences.getClass();
                corpsePref.C(AppPrefs.preferences.getBoolean("corpse", false));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(((ScrollRecyclerBinding) binding.getValue()).scrollView);
        if (D() != null) {
            a_2 elevationBar = D();
            k_2.b(elevationBar);
            elevationBar.b(0.0f);
            a_2 homeBar = D();
            k_2.b(homeBar);
            homeBar.a(true);
            a_2 bar = D();
            k_2.b(bar);
            bar.c();
        }
        // getClass() makes a null fragment manager fail here, before the transaction is built.
        FragmentManager fragmentManager = A();
        fragmentManager.getClass();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        // The fragment goes into R.id.layout with no tag, so it cannot be found later by tag.
        transaction.e(R.id.layout, new SettingsFragment(), null);
        transaction.g();
        ((ScrollRecyclerBinding) binding.getValue()).recyclerView.setLayoutManager(new LinearLayoutManager(1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        runOnUiThread(new l_2(this, 17));
    }
}
