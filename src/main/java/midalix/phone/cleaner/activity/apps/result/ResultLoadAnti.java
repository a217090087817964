/*
 * Shows a searchable list of scan results held in the static results list, using a RecyclerView
 * backed by a ScanAdapter that is built from that list and an activity-result launcher. onCreate
 * sets up the action bar, ads and list. It switches to the empty-state layout when there are no
 * results and attaches a text watcher whose filtered lists are applied to the adapter through
 * DiffUtil. onResume repeats the empty-state check each time the screen returns, and onDestroy
 * unregisters the adapter's uninstall receiver from LocalBroadcastManager. Every use of binding is
 * null-checked, and a null binding ends in an uninitialized-property exception naming "binding".
 */
package midalix.phone.cleaner.activity.apps.result;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.AdmobConfig;

import androidx.appcompat.app.ActionBar;

import app.ui.binding.AppListBinding;

import androidx.activity.result.contract.ActivityResultContracts;

import midalix.phone.cleaner.R;

import app.list.ScanAdapter;

import model.AppEntry;

import callbacks.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import app.startup.BaseActivity;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;

public final class ResultLoadAnti extends BaseActivity {
    /**
     * Static, so every instance of this screen shares it and it lives beyond any one of them; this
     * class only reads it, to build the adapter and as the source that every search filters.
     */
    public static ArrayList<AppEntry> results = new ArrayList<>();

    /**
     * Assigned in onCreate before any other use; the anonymous text watcher reads it through the
     * outer instance each time the text changes.
     */
    public AppListBinding binding;
    /**
     * Created in onCreate; the search watcher replaces its apps list and onDestroy reads its
     * uninstallReceiver, so both depend on onCreate having reached that point.
     */
    public ScanAdapter adapter;
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires; it is handed to the
     * adapter so rows can start activities whose results go to ResultCallback.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 12));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = AppListBinding.inflate(getLayoutInflater());
        setContentView(this.binding.root);
        // Each step fetches the action bar again and null-checks it, though the outer test already
        // guarantees it exists; elevation 0 removes the bar's shadow and the title comes from
        // R.string.scnresl.
        if (!(getSupportActionBar() == null)) {
            ActionBar elevationBar = getSupportActionBar();
            Intrinsics.checkNotNull(elevationBar);
            elevationBar.setElevation(0.0f);
            ActionBar titleBar = getSupportActionBar();
            Intrinsics.checkNotNull(titleBar);
            titleBar.setTitle(getString(R.string.scnresl));
            ActionBar homeBar = getSupportActionBar();
            Intrinsics.checkNotNull(homeBar);
            homeBar.setDisplayHomeAsUpEnabled(true);
            ActionBar showBar = getSupportActionBar();
            Intrinsics.checkNotNull(showBar);
            showBar.show();
        }
        // Builds an AdmobConfig for this activity and then calls the static setup; the instance
        // itself is not kept.
        new AdmobConfig(this);
        AdmobConfig.setup(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        AppListBinding listBinding = this.binding;
        if (listBinding != null) {
            listBinding.recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is given the shared results list and the launcher registered above.
            ScanAdapter scanAdapter = new ScanAdapter(this, results, this.launcher);
            this.adapter = scanAdapter;
            AppListBinding adapterBinding = this.binding;
            if (adapterBinding != null) {
                adapterBinding.recyclerView.setAdapter(scanAdapter);
                // An empty list at creation shows emptyLayout and hides the header and search
                // field. With the search field gone, the watcher below never fires.
                if (results.isEmpty()) {
                    AppListBinding emptyBinding = this.binding;
                    if (emptyBinding != null) {
                        emptyBinding.emptyLayout.setVisibility(View.VISIBLE);
                        AppListBinding headerBinding = this.binding;
                        if (headerBinding != null) {
                            headerBinding.headerLayout.setVisibility(View.GONE);
                            AppListBinding searchBinding = this.binding;
                            if (searchBinding != null) {
                                searchBinding.searchEdit.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // The watcher is added even when the list is empty, but it only runs if the search
                // field receives text.
                AppListBinding watcherBinding = this.binding;
                if (watcherBinding != null) {
                    watcherBinding.searchEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public final void afterTextChanged(Editable editable) {
                            // Runs after every edit and reads the whole field rather than the
                            // changed range, so each keystroke rebuilds the filtered list from the
                            // full results.
                            AppListBinding textBinding = ResultLoadAnti.this.binding;
                            if (textBinding != null) {
                                String query = String.valueOf(textBinding.searchEdit.getText());
                                // Filter the results by app name; show the no-result view when nothing matches
                                if (query.length() > 0) {
                                    // Raw ArrayList collecting the entries of results whose name
                                    // contains the query, kept in their original order.
                                    ArrayList matches = new ArrayList();
                                    int size = ResultLoadAnti.results.size();
                                    for (int i = 0; i < size; i++) {
                                        String name = ResultLoadAnti.results.get(i).appName;
                                        Locale locale = Locale.getDefault();
                                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                                        // Name and query are both lowercased in the device's
                                        // default locale, so the match ignores case: query "Cam"
                                        // and name "Camera" become "cam" and "camera", which
                                        // match; an entry with a null appName throws
                                        // NullPointerException here.
                                        String lowerName = name.toLowerCase(locale);
                                        Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
                                        Locale queryLocale = Locale.getDefault();
                                        Intrinsics.checkNotNullExpressionValue(queryLocale, "getDefault()");
                                        String lowerQuery = query.toLowerCase(queryLocale);
                                        Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase(locale)");
                                        // With ignoreCase false this is a plain substring test,
                                        // which is enough because both sides are already
                                        // lowercase.
                                        if (StringsKt.contains(lowerName, lowerQuery, false)) {
                                            matches.add(ResultLoadAnti.results.get(i));
                                            AppListBinding matchBinding = ResultLoadAnti.this.binding;
                                            if (matchBinding != null) {
                                                // Hidden on every match, so any match at all clears
                                                // a no-result view left over from an earlier query.
                                                matchBinding.noResultView.setVisibility(View.GONE);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        }
                                    }
                                    ScanAdapter filterAdapter = ResultLoadAnti.this.adapter;
                                    Intrinsics.checkNotNull(filterAdapter);
                                    // The diff is computed between the adapter's current list and
                                    // the new matches before apps is replaced, because the
                                    // callback needs both lists; dispatching afterwards updates
                                    // only the rows that changed instead of redrawing the whole
                                    // list.
                                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ScanAdapter.AppDiffCallback(filterAdapter.apps, matches));
                                    filterAdapter.apps = matches;
                                    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(filterAdapter));
                                    // With no match, for example query "zzz", the list is now
                                    // empty and the no-result view is shown.
                                    if (matches.size() == 0) {
                                        AppListBinding noResultBinding = ResultLoadAnti.this.binding;
                                        if (noResultBinding != null) {
                                            noResultBinding.noResultView.setVisibility(View.VISIBLE);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    }
                                } else {
                                    // An empty query, such as after the field is cleared, restores
                                    // the full results list through the same diff steps and hides
                                    // the no-result view.
                                    ScanAdapter resetAdapter = ResultLoadAnti.this.adapter;
                                    Intrinsics.checkNotNull(resetAdapter);
                                    ArrayList<AppEntry> allResults = ResultLoadAnti.results;
                                    // Throws if the static list is null.
                                    Intrinsics.checkNotNullParameter(allResults, "newList");
                                    DiffUtil.DiffResult resetResult = DiffUtil.calculateDiff(new ScanAdapter.AppDiffCallback(resetAdapter.apps, allResults));
                                    resetAdapter.apps = allResults;
                                    resetResult.dispatchUpdatesTo(new AdapterListUpdateCallback(resetAdapter));
                                    AppListBinding resetBinding = ResultLoadAnti.this.binding;
                                    if (resetBinding != null) {
                                        resetBinding.noResultView.setVisibility(View.GONE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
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

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground and also right after onCreate on first start; it
        // only ever switches to the empty state and never makes the header or search field visible
        // again.
        if (results.isEmpty()) {
            AppListBinding emptyBinding = this.binding;
            if (emptyBinding != null) {
                emptyBinding.emptyLayout.setVisibility(View.VISIBLE);
                AppListBinding headerBinding = this.binding;
                if (headerBinding != null) {
                    headerBinding.headerLayout.setVisibility(View.GONE);
                    AppListBinding searchBinding = this.binding;
                    if (searchBinding != null) {
                        searchBinding.searchEdit.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /** The adapter's uninstall receiver stays in the app-wide hub until a broadcast comes, so it goes with the screen. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the adapter created in onCreate, so onCreate must have got that far.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adapter.uninstallReceiver);
    }
}
