/*
 * Holds one junk entry with its name, parent name, path, size, children and a selection flag, and
 * orders entries for sorting. Entries whose parentName equals the localized system-cache string
 * sort after all others. Otherwise entries compare by size in ascending order, so sizes 10 and 20
 * give -1.
 */
package app.junk.model;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.config.Config;

import java.util.ArrayList;

public final class JunkItem implements Comparable {

    public String name;

    public String parentName;

    public String path;

    public long size;

    /**
     * Starts empty, so children is not null unless it is reassigned.
     */
    public ArrayList<JunkItem> children = new ArrayList<>();

    /**
     * New items start selected.
     */
    public boolean selected = true;

    // The system cache group sorts after everything else; two items of it, like the rest, are
    // ordered by size.
    @Override
    public final int compareTo(Object obj) {
        JunkItem other = (JunkItem) obj;
        Intrinsics.checkNotNullParameter(other, "other");
        // Config.instance must be set before any sort, or checkNotNull throws.
        Context context = Config.instance;
        Intrinsics.checkNotNull(context);
        String systemCache = context.getResources().getString(R.string.junk_clean_system_cache);
        Intrinsics.checkNotNullExpressionValue(systemCache, "instance!!.resources.get….junk_clean_system_cache)");
        // The match is against the resource string, so it depends on the text for the current
        // locale.
        if (this.parentName != null && Intrinsics.areEqual(this.parentName, systemCache) && !Intrinsics.areEqual(other.parentName, systemCache)) {
            return 1;
        }
        if (other.parentName != null && Intrinsics.areEqual(other.parentName, systemCache) && !Intrinsics.areEqual(this.parentName, systemCache)) {
            return -1;
        }
        long ownSize = this.size;
        long otherSize = other.size;
        if (ownSize < otherSize) {
            return -1;
        }
        return ownSize == otherSize ? 0 : 1;
    }
}
