/*
 * Binds a list of AppEntry rows for a RecyclerView and keeps a local-broadcast receiver for
 * uninstall results. onCreateViewHolder registers that receiver for the "uninstall" action and
 * inflates item_app. onBindViewHolder fills each row's icon, name, prediction text, version and
 * package, then attaches a click listener carrying the entry, the holder and the uninstall
 * launcher. On a confirmation the receiver removes items[selectedPosition] and notifies this
 * adapter, so items, selectedPosition and the receiver are state shared by the two classes.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import model.AppEntry;

import icons.AppIconLoader;

import midalix.phone.cleaner.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows one row per AppEntry and drops a row when an "uninstall" local broadcast confirms the
 * removal.
 */
public final class AppListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Weak handle to the same context, read for LocalBroadcastManager lookups here and by the
     * receiver; a cleared reference makes those lookups throw.
     */
    public final WeakReference<Context> contextRef;

    /**
     * One receiver per adapter; it unregisters itself when it receives a broadcast.
     */
    public final AppListUninstallReceiver uninstallReceiver;
    public final ActivityResultLauncher<Intent> uninstallLauncher;

    public ArrayList<AppEntry> items;
    /**
     * Row index the receiver removes on a confirmed uninstall; it is ignored when outside
     * 0..items.size()-1.
     */
    public int selectedPosition;

    public PopupMenu popupMenu;

    /**
     * The list is kept by reference, not copied, so removals here also change the caller's list.
     */
    public AppListAdapter(Context context, ArrayList<AppEntry> list, ActivityResultLauncher<Intent> uninstallApp) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(uninstallApp, "uninstallApp");
        this.context = context;
        items = list;
        uninstallLauncher = uninstallApp;
        contextRef = new WeakReference<>(this.context);
        uninstallReceiver = new AppListUninstallReceiver(this);
    }

    /**
     * Caches the row's views once per inflated layout so binding needs no view lookups.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {

        public final ImageFilterView icon;
        public final AppCompatTextView name, packages, launchCount, title;
        public final View line;
        public final LinearLayoutCompat row;
        public static final int viewType = 0;

        public AppViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.iv_icon);
            // Throws if item_app lacks this id, so a renamed id fails at holder creation rather
            // than at bind time.
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_icon)");

            this.icon = (ImageFilterView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_name)");

            this.name = (AppCompatTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.idpackages);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.idpackages)");

            this.packages = (AppCompatTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_launch_count);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_launch_count)");

            this.launchCount = (AppCompatTextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.idtitle);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.idtitle)");

            this.title = (AppCompatTextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.idlinerp);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.idlinerp)");

            this.line = findViewById6;
            View findViewById7 = view.findViewById(R.id.rel_main);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.rel_main)");

            this.row = (LinearLayoutCompat) findViewById7;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = this.contextRef.get();
        Intrinsics.checkNotNull(context);
        // Registration happens on every holder creation, not once, so the receiver is registered
        // again each time RecyclerView inflates a new row.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(uninstallReceiver, new IntentFilter("uninstall"));
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.item_app, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "view");
        return new AppViewHolder(viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppEntry appInfo = items.get(position);
        Intrinsics.checkNotNullExpressionValue(appInfo, "list[position]");
        ActivityResultLauncher<Intent> uninstallApp = this.uninstallLauncher;
        Intrinsics.checkNotNullParameter(uninstallApp, "uninstallApp");
        new DecimalFormat("#").setMaximumFractionDigits(6);
        Drawable drawable = appInfo.icon;
        String packageName = appInfo.packageName;
        // Loads the icon only when the entry has none, then stores it back in the entry so later
        // binds of the same entry reuse it.
        if (drawable == null) {
            drawable = AppIconLoader.loadIcon(this.context, packageName);
        }
        appInfo.icon = drawable;
        appViewHolder.icon.setImageDrawable(drawable);
        appViewHolder.name.setText(appInfo.appName);
        appViewHolder.launchCount.setText(appInfo.prediction);
        // With a version string "Version" and appInfo.version "2.1", the text is "Version : 2.1".
        String versionText = new StringBuilder().append(this.context.getString(R.string.version)).append(" : ").append(appInfo.version).toString();
        appViewHolder.title.setText(versionText);
        appViewHolder.packages.setText(packageName);
        // A new listener is made on each bind, so a recycled holder gets one tied to its current
        // entry.
        AppMenuClickListener appMenuClickListener = new AppMenuClickListener(this, appInfo, appViewHolder, uninstallApp);
        appViewHolder.row.setOnClickListener(appMenuClickListener);
    }
}
