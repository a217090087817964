/*
 * Shows the contents of /proc/cpuinfo as a divided list. onCreate inflates a layout whose root is
 * itself the RecyclerView, reads the file line by line into key/value FeatureItems, and passes the
 * list to CpuInfoAdapter. The list is fully built before the adapter is created, so the adapter
 * receives every entry that was read.
 */
package midalix.phone.cleaner.activity.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import adapter.CpuInfoAdapter;

import feature.FeatureItem;
import logging.Logs;

import midalix.phone.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import kotlin.jvm.internal.Intrinsics;

import bindings.CpuInfoBinding;

import kotlin.text.StringsKt;

import app.startup.BaseActivity;

public final class CpuInfo extends BaseActivity {
    /**
     * Assigned once in onCreate and null until then.
     */
    public CpuInfoBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity has no support action bar.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setElevation(0.0f);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.show();
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_cpu_info, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView rootList = (RecyclerView) rootView;
        // The same RecyclerView is both the binding root and its content, which is why content can
        // be cast to RecyclerView below.
        CpuInfoBinding newBinding = new CpuInfoBinding(1, rootList, rootList);
        binding = newBinding;
        setContentView((RecyclerView) newBinding.root);
        CpuInfoBinding cpuInfoBinding = binding;
        if (cpuInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) cpuInfoBinding.content;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that changes to the adapter's items do not change the list view's
        // own size.
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider);
        // Throws if the divider drawable cannot be loaded, before any CPU data is read.
        Intrinsics.checkNotNull(divider);
        decoration.setDrawable(divider);
        recyclerView.addItemDecoration(decoration);
        ArrayList<FeatureItem> items = new ArrayList<>();
        // Each "key: value" line of /proc/cpuinfo becomes one list entry.
        try (Scanner scanner = new Scanner(new File("/proc/cpuinfo"))) {
            while (scanner.hasNextLine()) {
                String nextLine = scanner.nextLine();
                Intrinsics.checkNotNullExpressionValue(nextLine, "scanner.nextLine()");
                // The line is split on every ": ", but only the first two parts are kept:
                // "processor\t: 0" gives key processor and value 0 after trimming, while text
                // after a second ": " is dropped.
                List split = StringsKt.split(nextLine, new String[]{": "}, false, 0);
                // Blank lines between processor blocks, and any key with nothing after its colon,
                // contain no ": " and are skipped.
                if (split.size() > 1) {
                    String key = ((String) split.get(0)).trim();
                    String value = ((String) split.get(1)).trim();
                    items.add(new FeatureItem(key, value));
                }
            }
        } catch (Exception e) {
            // Entries read before the failure stay in items, so the screen may show a partial or
            // empty list.
            Logs logger = Logs.INSTANCE;
            logger.debug("getCpuInfoMap");
            logger.error(Log.getStackTraceString(e));
        }

        // The adapter is created once, after reading ends, from the complete list.
        CpuInfoAdapter adapter = new CpuInfoAdapter(this, items);
        CpuInfoBinding cpuInfoBinding2 = binding;
        if (cpuInfoBinding2 != null) {
            ((RecyclerView) cpuInfoBinding2.content).setAdapter(adapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
