package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.v0_2;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo2;

import app.util.AppIconLoader;

import midalix.phone.cleaner.R;

import j1.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows one row per AppInfo2 and drops a row when an "uninstall" local broadcast confirms the
 * removal.
 */
public final class AppListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final WeakReference<Context> contextRef;

    public final UninstallReceiver2 uninstallReceiver;
    public final androidx.activity.result.c_2<Intent> uninstallLauncher;

    public ArrayList<AppInfo2> items;
    public int selectedPosition;

    public v0_2 extraView;

    /**
     * The list is kept by reference, not copied, so removals here also change the caller's list.
     * The d_2 passed in must also be a c_2, or the cast throws ClassCastException.
     */
    public AppListAdapter(Context context, ArrayList<AppInfo2> list, androidx.activity.result.d_2 uninstallApp) {
        gd.Intrinsics.e(context, "context");
        gd.Intrinsics.e(list, "list");
        gd.Intrinsics.e(uninstallApp, "uninstallApp");
        this.context = context;
        items = list;
        uninstallLauncher = (androidx.activity.result.c_2<Intent>) (androidx.activity.result.c_2) uninstallApp;
        // The adapter also holds context strongly, so this weak reference stays set for as long as
        // the adapter is reachable.
        contextRef = new WeakReference<>(this.context);
        uninstallReceiver = new UninstallReceiver2(this);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {

        public final ImageFilterView icon;
        public final AppCompatTextView name, packages, launchCount, title;
        public final View line;
        public final LinearLayoutCompat row;
        public static final int viewType = 0;

        /**
         * The item layout must contain every id below, each with the matching widget type; a
         * different type throws ClassCastException here.
         */
        public AppViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.iv_icon);
            gd.Intrinsics.d(findViewById, "itemView.findViewById(R.id.iv_icon)");

            this.icon = (ImageFilterView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_name);
            gd.Intrinsics.d(findViewById2, "itemView.findViewById(R.id.tv_name)");

            this.name = (AppCompatTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.idpackages);
            gd.Intrinsics.d(findViewById3, "itemView.findViewById(R.id.idpackages)");

            this.packages = (AppCompatTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_launch_count);
            gd.Intrinsics.d(findViewById4, "itemView.findViewById(R.id.tv_launch_count)");

            this.launchCount = (AppCompatTextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.idtitle);
            gd.Intrinsics.d(findViewById5, "itemView.findViewById(R.id.idtitle)");

            this.title = (AppCompatTextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.idlinerp);
            gd.Intrinsics.d(findViewById6, "itemView.findViewById(R.id.idlinerp)");

            this.line = (View) findViewById6;
            View findViewById7 = view.findViewById(R.id.rel_main);
            gd.Intrinsics.d(findViewById7, "itemView.findViewById(R.id.rel_main)");

            this.row = (LinearLayoutCompat) findViewById7;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        gd.Intrinsics.e(parent, "parent");
        // The receiver is registered each time a holder is created, and it removes itself as soon
        // as a broadcast arrives.
        Context context = this.contextRef.get();
        gd.Intrinsics.checkNotNull(context);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(uninstallReceiver, new IntentFilter("uninstall"));
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.item_app, parent, false);
        gd.Intrinsics.d(viewInflate, "view");
        return new AppViewHolder(viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        AppInfo2 app = items.get(position);
        gd.Intrinsics.d(app, "list[position]");
        AppInfo2 appInfo = app;
        androidx.activity.result.c_2<Intent> uninstallApp = this.uninstallLauncher;
        gd.Intrinsics.e(uninstallApp, "uninstallApp");
        new DecimalFormat("#").setMaximumFractionDigits(6);
        Drawable drawable = appInfo.icon;
        String str = appInfo.packageName;
        // The icon is loaded once and cached on the item, so binding the same item again skips the
        // load.
        if (drawable == null) {
            int iconSize = AppIconLoader.iconSize;
            drawable = AppIconLoader.loadIcon(this.context, str);
        }
        appInfo.icon = drawable;
        appViewHolder.icon.setImageDrawable(drawable);
        appViewHolder.name.setText(appInfo.label);
        // The title ends with the version label, " : " and appInfo.version.
        String versionText = androidx.activity.e_2.l(appViewHolder.launchCount, appInfo.launchCount)
                .append(this.context.getString(R.string.version)).append(" : ").append(appInfo.version).toString();
        appViewHolder.title.setText(versionText);
        appViewHolder.packages.setText(str);
        // A new listener is made on each bind and captures this row's item, so a recycled holder
        // never acts on the app it showed before.
        AppMenuClickListener appMenuClickListener = new AppMenuClickListener(this, appInfo, appViewHolder, uninstallApp);
        appViewHolder.row.setOnClickListener(appMenuClickListener);
    }
}
