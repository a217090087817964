/*
 * Binds a RecyclerView list of package-name strings to rows that show each app's label and icon.
 * On every bind, onBindViewHolder resolves the package through PackageManager twice, once for the
 * text and once for the drawable. The text falls back to the raw package name when the lookup
 * fails, and the icon is loaded through Glide. The static diffCallback compares items by plain
 * string equality. Each row gets an AppClickListener built from this adapter and the row's
 * position. updateSelection refills selectedPackages in place.
 */
package apps.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import applist.AppFilter;
import applist.AppSorter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppCheckAdapter extends ListAdapter {
    public final Context context;
    public final String source;
    /**
     * Refilled in place by updateSelection, so the list object itself stays the same.
     */
    public final ArrayList selectedPackages;
    public AppFilter dataListener;
    public AppSorter readyListener;
    public List<String> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // holder then finds its icon and name views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_check, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AppViewHolder(view);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;
        CharSequence label;
        Object icon;

        Intrinsics.checkNotNullParameter(context, "context");

        // Each item is a package name, so the same string is both the lookup key and the fallback
        // label.
        String apkPackageName = (String) getItem(position);
        Intrinsics.checkNotNullExpressionValue(apkPackageName, "getItem(position)");
        PackageManager packageManager = context.getPackageManager();

        try {
            // Throws NameNotFoundException for a package that is not installed; the catch below
            // then leaves label null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(apkPackageName, 0);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "packageManager.getApplic\u2026onInfo(apkPackageName, 0)");

            // Compile patterns into Pattern objects
            Pattern appIconPattern = Pattern.compile("APP_ICON");
            Intrinsics.checkNotNullExpressionValue(appIconPattern, "compile(pattern)");
            // The pattern "APP_ICON" is matched against the literal "APP_NAME" and fails, so
            // control moves on to the next test.
            Matcher appIconMatcher = appIconPattern.matcher("APP_NAME");
            if (appIconMatcher.matches()) {
                Object applicationIcon = packageManager.getApplicationIcon(applicationInfo);
                Intrinsics.checkNotNullExpressionValue(applicationIcon, "packageManager.getApplicationIcon(applicationInfo)");

                if (!(applicationIcon instanceof CharSequence)) {
                    applicationIcon = null;
                }

                label = (CharSequence) applicationIcon;
            } else {
                Pattern appNamePattern = Pattern.compile("APP_NAME");
                Intrinsics.checkNotNullExpressionValue(appNamePattern, "compile(pattern)");
                // Here "APP_NAME" matches "APP_NAME", so label becomes the display label that
                // PackageManager reports for the app.
                Matcher appNameMatcher = appNamePattern.matcher("APP_NAME");
                if (appNameMatcher.matches()) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
                    Intrinsics.checkNotNullExpressionValue(applicationLabel, "packageManager.getApplic\u2026ionLabel(applicationInfo)");

                    // getApplicationLabel is declared to return a CharSequence, so a non-null
                    // result passes this test unchanged.
                    if (!(applicationLabel instanceof CharSequence)) {
                        applicationLabel = null;
                    }
                    label = applicationLabel;
                } else {
                    Pattern appVersionPattern = Pattern.compile("APP_VERSION");
                    Intrinsics.checkNotNullExpressionValue(appVersionPattern, "compile(pattern)");
                    Matcher appVersionMatcher = appVersionPattern.matcher("APP_NAME");
                    if (appVersionMatcher.matches()) {
                        CharSequence versionName = context.getPackageManager().getPackageInfo(apkPackageName, 0).versionName;

                        if (!(versionName instanceof CharSequence)) {
                            versionName = null;
                        }
                        label = versionName;
                    } else {
                        label = null;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            label = null;
        }

        // Covers both a failed lookup and a null label: the row then shows the package name string
        // itself.
        if (label == null) {
            label = (CharSequence) getItem(position);
        }
        ((AppViewHolder) holder).nameView.setText(label);


        RequestManager requestManager = Glide.with(context);

        // The package is looked up a second time for the icon, with its own PackageManager call
        // and its own failure handling.
        String iconPackageName = (String) getItem(position);
        Intrinsics.checkNotNullExpressionValue(iconPackageName, "getItem(position)");
        PackageManager iconPackageManager =  context.getPackageManager();

        try {
            ApplicationInfo applicationInfo = iconPackageManager.getApplicationInfo(iconPackageName, 0);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "packageManager.getApplic\u2026onInfo(apkPackageName, 0)");

            //create regex pattern
            Pattern appIconPattern = Pattern.compile("APP_ICON");
            Intrinsics.checkNotNullExpressionValue(appIconPattern, "compile(pattern)");
            // Here "APP_ICON" is matched against "APP_ICON", which succeeds, so icon comes from
            // getApplicationIcon.
            Matcher appIconMatcher = appIconPattern.matcher("APP_ICON");

            // check if matches with "APP_ICON"
            if (appIconMatcher.matches()) {
                icon = iconPackageManager.getApplicationIcon(applicationInfo);
                Intrinsics.checkNotNullExpressionValue(icon, "packageManager.getApplicationIcon(applicationInfo)");
            } else {
                Pattern appNamePattern = Pattern.compile("APP_NAME");
                Intrinsics.checkNotNullExpressionValue(appNamePattern, "compile(pattern)");

                Matcher appNameMatcher = appNamePattern.matcher("APP_ICON");
                if (appNameMatcher.matches()) {
                    Object applicationLabel = iconPackageManager.getApplicationLabel(applicationInfo);
                    Intrinsics.checkNotNullExpressionValue(applicationLabel, "packageManager.getApplic\u2026ionLabel(applicationInfo)");
                    icon = applicationLabel instanceof Drawable ? (Drawable) applicationLabel : null;
                } else {
                    Pattern appVersionPattern = Pattern.compile("APP_VERSION");
                    Intrinsics.checkNotNullExpressionValue(appVersionPattern, "compile(pattern)");
                    Matcher appVersionMatcher = appVersionPattern.matcher("APP_ICON");
                    if (appVersionMatcher.matches()) {
                        Object versionName = context.getPackageManager().getPackageInfo(iconPackageName, 0).versionName;
                        icon = versionName instanceof Drawable ? (Drawable) versionName : null;
                    } else {
                        icon = null;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, icon stays null and Glide is handed a null model for this row.
            e.printStackTrace();
            icon = null;
        }
        // DiskCacheStrategy.ALL lets Glide cache both the source and the transformed image;
        // loading into the recycled view replaces any earlier request on it.
        requestManager
                .load((Drawable) icon)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(((AppViewHolder) holder).iconView);

        // The listener keeps the position from bind time, so it holds that index even if the list
        // shifts before the row is bound again.
        AppClickListener clickListener = new AppClickListener(this, position);
        holder.itemView.setOnClickListener(clickListener);


    }

    public AppCheckAdapter(Context context, String source) {
        // diffCallback is a static field, so it is already initialized when this super call runs.
        super(diffCallback);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.source = source;
        this.selectedPackages = new ArrayList();
        this.items = new ArrayList<>();
    }

    /**
     * Both checks compare package-name strings, so a diff does not rebind an item whose label or
     * icon changed while its package name stayed the same.
     */
    public static final DiffUtil.ItemCallback<String> diffCallback = new DiffUtil.ItemCallback<String>() {
        @Override
        public final boolean areItemsTheSame(String oldItem, String newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public final boolean areContentsTheSame(String oldItem, String newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    public final void updateSelection(List<String> packages) {
        ArrayList<String> selected = this.selectedPackages;
        // Clearing first leaves the list as a copy of packages in the same order, duplicates
        // included; the adapter sends no change notification here.
        selected.clear();
        selected.addAll(packages);
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageFilterView iconView;
        public final AppCompatTextView nameView;

        /**
         * The casts require iv_icon in item_app_check to be an ImageFilterView and tv_name to be
         * an AppCompatTextView.
         */
        public AppViewHolder(View view) {
            super(view);
            View icon = view.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(icon, "itemView.findViewById(R.id.iv_icon)");
            this.iconView = (ImageFilterView) icon;
            View name = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.tv_name)");
            this.nameView = (AppCompatTextView) name;
        }
    }
}
