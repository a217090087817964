package midalix.phone.cleaner.activity.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r;

import adapter.CpuInfoAdapter;

import app.feature.FeatureEntry;

import midalix.phone.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import kotlin.jvm.internal.Intrinsics;

import layouts.CpuInfoBinding;

import app.text.split.j_2;

import app.startup.MainActivity2;

/**
 * Lists each "key: value" line of /proc/cpuinfo as one row of a RecyclerView.
 */
public final class CpuInfo extends MainActivity2 {
    public CpuInfoBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (D() != null) {
            g.a_2 actionBar = D();
            Intrinsics.checkNotNull(actionBar);
            actionBar.b(0.0f);
            g.a_2 actionBar2 = D();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.a(true);
            g.a_2 actionBar3 = D();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.c();
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_cpu_info, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView rootId = (RecyclerView) rootView;
        // The inflated RecyclerView is passed as both root and content, so the list is the whole
        // screen.
        CpuInfoBinding view = new CpuInfoBinding(1, rootId, rootId);
        binding = view;
        setContentView((RecyclerView) view.root);
        CpuInfoBinding cpuInfoBinding = binding;
        if (cpuInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView bind = (RecyclerView) cpuInfoBinding.content;
        bind.setLayoutManager(new LinearLayoutManager(1));
        bind.setHasFixedSize(true);
        r decoration = new r(this);
        Drawable divider = e0.a_2.c_2.b(this, R.drawable.divider);
        // The divider drawable is required; a missing resource fails here rather than drawing rows
        // without separators.
        Intrinsics.checkNotNull(divider);
        decoration.a = divider;
        bind.g(decoration);
        ArrayList<FeatureEntry> mList = new ArrayList<>();
        try {
            // Each "key: value" line of /proc/cpuinfo becomes one list entry.
            Scanner scanner = new Scanner(new File("/proc/cpuinfo"));
            while (scanner.hasNextLine()) {
                String nextLine = scanner.nextLine();
                Intrinsics.checkNotNullExpressionValue(nextLine, "scanner.nextLine()");
                List split = j_2.A0(nextLine, new String[]{": "}, 0, 6);
                // Lines with no ": " are skipped, such as the blank lines between processor
                // blocks. A "processor\t: 0" line gives key "processor", value "0", because trim
                // drops the tab. Keys repeated per core become separate rows.
                if (split.size() > 1) {
                    String key = ((String) split.get(0)).trim();
                    String value = ((String) split.get(1)).trim();
                    mList.add(new FeatureEntry(key, value));
                }
            }
        } catch (Exception e) {
            // Entries read before the failure stay in mList, so the screen may show a partial or
            // empty list.
            se.a_2.a_3 logger = se.a_2.a;
            logger.d("getCpuInfoMap");
            logger.c(Log.getStackTraceString(e));
        }

        CpuInfoAdapter adapter = new CpuInfoAdapter(this, mList);
        CpuInfoBinding cpuInfoBinding2 = binding;
        if (cpuInfoBinding2 != null) {
            ((RecyclerView) cpuInfoBinding2.content).setAdapter(adapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
