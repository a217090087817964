/*
 * Holds the shared state of a system cache scan: a package-to-label map, a result list, a running
 * total, and completed and expected counters. Its inner observer takes one callback per package,
 * keeps items with a positive size and sums them. When the completed count reaches expectedCount,
 * it sends one group item to the listener's onItemsFinished; the group is titled with the system
 * cache string and holds the results in reverse sorted order.
 */
package app.junk;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.junk.callback.JunkListener;
import app.junk.screen.JunkSystemCacheListener;
import app.junk.model.JunkItem;
import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class SystemCacheScanner {

   public final JunkListener listener;
   public final ArrayList<JunkItem> results;
   public final HashMap<String, String> packageLabels;
   /**
    * Incremented on every callback, including failed ones.
    */
   public int completedCount;
   /**
    * Has to be set to the number of queried packages before callbacks arrive; left at 0 it never
    * matches, because completedCount is already 1 after the first call.
    */
   public int expectedCount;
   public long totalSize;

   /** Collects per-package cache sizes and reports one grouped item once every expected package has answered. */
   public final class  PackageStatsObserver extends IPackageStatsObserver.Stub {
      @Override
      public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
         SystemCacheScanner owner = SystemCacheScanner.this;
         owner.completedCount=owner.completedCount+1;

         final ArrayList<JunkItem> resultList = results;
         JunkItem junkItem;
         final long cacheSize;
         final long externalCacheSize;

         if (stats == null || !succeeded) {
            System.out.println("ok");
         } else {
            junkItem = new JunkItem();
            junkItem.path = stats.packageName;

            String packageName = junkItem.path;
            String label = packageLabels.get(packageName);
            junkItem.name = label;

            cacheSize = stats.cacheSize;
            externalCacheSize = stats.externalCacheSize;
            junkItem.size = cacheSize + externalCacheSize;

            // Zero-byte packages are reported as progress but not kept; cache 0 plus external 0
            // leaves results and totalSize unchanged.
            if (junkItem.size > 0L) {
               resultList.add(junkItem);
               owner.totalSize =
                       owner.totalSize + junkItem.size;
            }

            final JunkListener junkItemListener = listener;
            junkItemListener.onItemProgress(junkItem);
         }

         final int completed = owner.completedCount;
         final int expected = owner.expectedCount;

         // Equality makes the group fire once; with expectedCount 3 only the third callback sends
         // it, and a fourth would not.
         if (completed == expected) {
            JunkItem group = new JunkItem();

            Context context = Config.instance;
            Intrinsics.checkNotNull(context);
            String title =
                    context.getResources()
                            .getString(R.string.junk_clean_system_cache);

            group.name = title;
            group.size = owner.totalSize;
            // children is the live results list, so the sort and reverse below also reorder the
            // group's children.
            group.children = resultList;
            group.selected = false;

            // Sorts by JunkItem's natural ordering; reversing afterwards gives the opposite of
            // that order.
            kotlin.collections.CollectionsKt.sort(resultList);

            Intrinsics.checkNotNullParameter(resultList, "<this>");
            Collections.reverse(resultList);

            ArrayList<JunkItem> wrapper = new ArrayList<>();
            wrapper.add(group);

            final JunkListener junkItemListener = listener;
            junkItemListener.onItemsFinished(wrapper);
         }
      }
   }

   public SystemCacheScanner(JunkSystemCacheListener listener) {
      this.listener = listener;
      this.results = new ArrayList<>();
      this.packageLabels = new HashMap<>();
   }
}
