/*
 * Shows the app list held in the static apps list in a RecyclerView through an AppListAdapter,
 * with a search field that filters it by name. onCreate sets up the action bar, ads and list. It
 * then attaches a text watcher that replaces the adapter's items with the matches, or with the
 * full list when the query is empty, and redraws it. There is no empty-state layout handling, and
 * onDestroy unregisters the adapter's uninstall receiver from LocalBroadcastManager. A null
 * binding anywhere ends in an uninitialized-property exception naming "binding".
 */
package midalix.phone.cleaner.activity.apps.result;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.AdmobConfig;

import androidx.appcompat.app.ActionBar;

import app.ui.binding.AppListBinding;

import callbacks.ResultCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import midalix.phone.cleaner.R;

import app.list.AppListAdapter;

import model.AppEntry;

import kotlin.jvm.internal.Intrinsics;

import app.startup.BaseActivity;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;

public final class ResultLoadApps extends BaseActivity {
    /**
     * Static and shared by every instance of this screen; this class only reads it, as the
     * adapter's data and as the source of every search.
     */
    public static ArrayList<AppEntry> apps = new ArrayList<>();

    public AppListBinding binding;
    public AppListAdapter adapter;

    /**
     * Registered as a field initializer, before the activity starts as the Activity Result API
     * requires, and passed to the adapter so its rows can launch activities whose results reach
     * ResultCallback.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 8));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = AppListBinding.inflate(getLayoutInflater());
        setContentView(this.binding.root);
        // The title comes from R.string.manapps, elevation 0 drops the bar's shadow and the up
        // button is enabled; each step re-fetches the bar.
        if (!(getSupportActionBar() == null)) {
            ActionBar elevationBar = getSupportActionBar();
            Intrinsics.checkNotNull(elevationBar);
            elevationBar.setElevation(0.0f);
            ActionBar titleBar = getSupportActionBar();
            Intrinsics.checkNotNull(titleBar);
            titleBar.setTitle(getString(R.string.manapps));
            ActionBar homeBar = getSupportActionBar();
            Intrinsics.checkNotNull(homeBar);
            homeBar.setDisplayHomeAsUpEnabled(true);
            ActionBar showBar = getSupportActionBar();
            Intrinsics.checkNotNull(showBar);
            showBar.show();
        }
        new AdmobConfig(this);
        AdmobConfig.setup(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        AppListBinding listBinding = this.binding;
        if (listBinding != null) {
            listBinding.recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is given the shared apps list; the watcher later replaces its items
            // field.
            AppListAdapter appListAdapter = new AppListAdapter(this, apps, this.launcher);
            this.adapter = appListAdapter;
            AppListBinding adapterBinding = this.binding;
            if (adapterBinding != null) {
                adapterBinding.recyclerView.setAdapter(appListAdapter);
                AppListBinding watcherBinding = this.binding;
                if (watcherBinding != null) {
                    watcherBinding.searchEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public final void afterTextChanged(Editable editable) {
                            AppListBinding textBinding = ResultLoadApps.this.binding;
                            if (textBinding != null) {
                                // The whole field is read on each edit, so every keystroke filters
                                // apps afresh rather than narrowing the previous matches.
                                String query = String.valueOf(textBinding.searchEdit.getText());
                                // Filter the apps by name; show the no-result view when nothing matches
                                if (query.length() > 0) {
                                    ArrayList<AppEntry> matches = new ArrayList<>();
                                    int size = ResultLoadApps.apps.size();
                                    for (int i = 0; i < size; i++) {
                                        String name = ResultLoadApps.apps.get(i).appName;
                                        Locale locale = Locale.getDefault();
                                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                                        // Name and query are both lowercased in the default
                                        // locale, which makes the substring test case-insensitive:
                                        // query "MAP" and name "Maps" become "map" and "maps", a
                                        // match.
                                        String lowerName = name.toLowerCase(locale);
                                        Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
                                        Locale queryLocale = Locale.getDefault();
                                        Intrinsics.checkNotNullExpressionValue(queryLocale, "getDefault()");
                                        String lowerQuery = query.toLowerCase(queryLocale);
                                        Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase(locale)");
                                        if (StringsKt.contains(lowerName, lowerQuery, false)) {
                                            matches.add(ResultLoadApps.apps.get(i));
                                            AppListBinding matchBinding = ResultLoadApps.this.binding;
                                            if (matchBinding != null) {
                                                // Any match clears a no-result view shown for an
                                                // earlier query.
                                                matchBinding.noResultView.setVisibility(View.GONE);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        }
                                    }
                                    AppListAdapter filterAdapter = ResultLoadApps.this.adapter;
                                    Intrinsics.checkNotNull(filterAdapter);
                                    // items is swapped and the whole list is redrawn with
                                    // notifyDataSetChanged, so there is no per-row diff or
                                    // animation.
                                    filterAdapter.items = matches;
                                    filterAdapter.notifyDataSetChanged();
                                    // No match leaves an empty list and shows the no-result view;
                                    // the return after it skips the reset path below.
                                    if (matches.size() == 0) {
                                        AppListBinding noResultBinding = ResultLoadApps.this.binding;
                                        if (noResultBinding != null) {
                                            noResultBinding.noResultView.setVisibility(View.VISIBLE);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    }
                                    return;
                                }
                                // Reached only for an empty query: the full apps list is restored
                                // and the no-result view is hidden.
                                AppListAdapter resetAdapter = ResultLoadApps.this.adapter;
                                Intrinsics.checkNotNull(resetAdapter);
                                ArrayList<AppEntry> allApps = ResultLoadApps.apps;
                                // Throws if the static list is null.
                                Intrinsics.checkNotNullParameter(allApps, "arrayList");
                                resetAdapter.items = allApps;
                                resetAdapter.notifyDataSetChanged();
                                AppListBinding resetBinding = ResultLoadApps.this.binding;
                                if (resetBinding != null) {
                                    resetBinding.noResultView.setVisibility(View.GONE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }

                        @Override
                        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }
                    });
                    return;
                }
                // Reached only when binding is null; the helper throws, so the throw null after it
                // never runs.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /** The adapter's uninstall receiver stays in the app-wide hub until a broadcast comes, so it goes with the screen. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Reads the adapter built in onCreate, so onCreate must have got that far.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adapter.uninstallReceiver);
    }
}
