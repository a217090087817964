/*
 * A RecyclerView adapter that lists scanned apps with their prediction label and score, and tints
 * each row by its label. Binding fills a row from one AppEntry, loading and caching the icon when
 * it is missing. It also attaches two listeners: the uninstall button's listener registers
 * uninstallReceiver, stores selectedPosition and launches the system uninstaller, and the info
 * button opens the app details screen. uninstallReceiver later reads selectedPosition and the apps
 * list to remove that row. AppDiffCallback compares two entry lists, using package names for
 * identity and equals for content.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import midalix.phone.cleaner.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import model.AppEntry;
import icons.AppIconLoader;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ScanAdapter extends RecyclerView.Adapter<ScanAdapter.AppViewHolder> {
   /**
    * This launcher is handed to each uninstall click, so the uninstaller's result is delivered to
    * the component that registered it.
    */
   public final ActivityResultLauncher<Intent> uninstallLauncher;
   /**
    * There is one receiver per adapter. It is registered with LocalBroadcastManager for the
    * "uninstall" action both when a view holder is created and on each uninstall click.
    */
   public final UninstallReceiver uninstallReceiver;
   public final Context context;
   /**
    * This is a weak reference to the same context; reads through it are checked with checkNotNull,
    * which throws if the reference is empty.
    */
   public final WeakReference<Context> contextRef;
   /**
    * The mutable backing list. The receiver removes entries from it directly, and getItemCount
    * reports its size.
    */
   public ArrayList<AppEntry> apps;
   /**
    * The adapter position of the row whose uninstall was last started; the click listener sets it
    * and the receiver reads it.
    */
   public int selectedPosition;

   public ScanAdapter(Context context, ArrayList<AppEntry> list, ActivityResultLauncher<Intent> uninstallApp) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(list, "list");
      Intrinsics.checkNotNullParameter(uninstallApp, "uninstallApp");
      this.context = context;
      this.apps = list;
      this.uninstallLauncher = uninstallApp;
      this.contextRef = new WeakReference(this.context);
      this.uninstallReceiver = new UninstallReceiver(this);
   }

   @Override
   public void onBindViewHolder(AppViewHolder holder, int position) {
      // position must lie within apps, because ArrayList.get throws otherwise.
      AppEntry infoApp = apps.get(position);
      Intrinsics.checkNotNullExpressionValue(infoApp, "list[position]");
      ActivityResultLauncher<Intent> uninstallLauncher = this.uninstallLauncher;
      Intrinsics.checkNotNullParameter(uninstallLauncher, "uninstallApp");
      // Four label colours: malware, risky, unknown, and a fallback used for any other label.
      int malwareColor = Color.parseColor("#d84315");
      int riskyColor = Color.parseColor("#FFA500");
      int unknownColor = Color.parseColor("#0c8bf8");
      int safeColor = Color.parseColor("#4caf50");
      // The "#" pattern with up to six fraction digits prints the score without trailing zeros.
      // For example, 12.5f prints as "12.5" and 3.0f prints as "3".
      DecimalFormat decimalFormat = new DecimalFormat("#");
      decimalFormat.setMaximumFractionDigits(6);
      Drawable appIcon = infoApp.icon;
      // The icon is loaded only when the entry has none, then stored back on the entry so later
      // binds of the same entry reuse it.
      if (appIcon == null) {
         appIcon = AppIconLoader.loadIcon(context, infoApp.packageName);
      }

      infoApp.icon = appIcon;
      holder.iconView.setImageDrawable(appIcon);
      AppCompatTextView nameView = holder.nameView;
      nameView.setText(infoApp.appName);
      StringBuilder scoreText = new StringBuilder();
      Context ctx = contextRef.get();
      Intrinsics.checkNotNull(ctx);
      // The score line is the prediction_score string, a space, then the formatted score; a score
      // of 12.5f shows that label followed by " 12.5".
      String scoreLine = scoreText.append(ctx.getString(R.string.prediction_score)).append(' ')
              .append(decimalFormat.format(Float.valueOf(infoApp.predictionScore))).toString();
      holder.launchCountView.setText(scoreLine);
      holder.predictionView.setText(infoApp.prediction);
      String prediction = infoApp.prediction;
      // checkNotNull throws on a null label, so every bound entry needs a prediction.
      Intrinsics.checkNotNull(prediction);
      // Locale.ROOT lowercases both sides the same way whatever the device locale, which makes the
      // comparison against the localized malware, risky and unknown strings case-insensitive.
      Locale locale = Locale.ROOT;
      Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
      String predictionLower = prediction.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(predictionLower, "this as java.lang.String).toLowerCase(locale)");
      String malware = context.getString(R.string.malware);
      Intrinsics.checkNotNullExpressionValue(malware, "context.getString(R.string.malware)");
      String malwareLower = malware.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(malwareLower, "this as java.lang.String).toLowerCase(locale)");
      // The row colour follows the prediction label.
      if (Intrinsics.areEqual(predictionLower, malwareLower)) {
         holder.uninstallButton.setBackgroundTintList(ColorStateList.valueOf(malwareColor));
         holder.predictionView.setTextColor(malwareColor);
         holder.nameView.setTextColor(malwareColor);
         holder.lineView.setBackgroundColor(malwareColor);
      } else {
         String risky = context.getString(R.string.risky);
         Intrinsics.checkNotNullExpressionValue(risky, "context.getString(R.string.risky)");
         String riskyLower = risky.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(riskyLower, "this as java.lang.String).toLowerCase(locale)");
         if (Intrinsics.areEqual(predictionLower, riskyLower)) {
            holder.predictionView.setTextColor(riskyColor);
            holder.uninstallButton.setBackgroundTintList(ColorStateList.valueOf(riskyColor));
            holder.nameView.setTextColor(riskyColor);
            holder.lineView.setBackgroundColor(riskyColor);
         } else {
            String unknown = context.getString(R.string.unknown);
            Intrinsics.checkNotNullExpressionValue(unknown, "context.getString(R.string.unknown)");
            String unknownLower = unknown.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(unknownLower, "this as java.lang.String).toLowerCase(locale)");
            if (Intrinsics.areEqual(predictionLower, unknownLower)) {
               holder.predictionView.setTextColor(unknownColor);
               holder.uninstallButton.setBackgroundTintList(ColorStateList.valueOf(unknownColor));
               holder.nameView.setTextColor(unknownColor);
               holder.lineView.setBackgroundColor(unknownColor);
            } else {
               // Any label that matches none of the three strings, including an empty one, gets
               // the fallback colour.
               holder.predictionView.setTextColor(safeColor);
               holder.uninstallButton.setBackgroundTintList(ColorStateList.valueOf(safeColor));
               holder.nameView.setTextColor(safeColor);
               holder.lineView.setBackgroundColor(safeColor);
            }
         }
      }

      // The listeners are recreated on every bind, so each captures this row's current entry and
      // holder. Action 0 selects the uninstall path and the details path of the shared listener
      // classes.
      holder.uninstallButton.setOnClickListener(new ScanActionClickListener(this, infoApp, holder, uninstallLauncher, 0));
      holder.infoButton.setOnClickListener(new SettingsClickListener(0, this, infoApp));
   }

   /**
    * Each new view holder also registers uninstallReceiver for the local "uninstall" action. It
    * then inflates one item_app_scan row without attaching it to the parent, because the
    * RecyclerView attaches it later.
    */
   @Override
   public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context ctx = contextRef.get();
      Intrinsics.checkNotNull(ctx);
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ctx);
      IntentFilter filter = new IntentFilter("uninstall");
      broadcastManager.registerReceiver(this.uninstallReceiver, filter);
      View view = LayoutInflater.from(context).inflate(R.layout.item_app_scan, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new AppViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return apps.size();
   }

   /**
    * A DiffUtil callback over two entry lists. Two rows are the same item when their package names
    * match, and they are unchanged when the entries are equal.
    */
   public static final class AppDiffCallback extends DiffUtil.Callback {
      public final List<AppEntry> newList;
      public final List<AppEntry> oldList;

      public AppDiffCallback(ArrayList<AppEntry> oldList, ArrayList<AppEntry> newList) {
         super();
         Intrinsics.checkNotNullParameter(oldList, "oldList");
         Intrinsics.checkNotNullParameter(newList, "newList");
         this.oldList = oldList;
         this.newList = newList;
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
         // This relies on AppEntry equality; Intrinsics.areEqual is null-safe and otherwise calls
         // equals.
         return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         // Identity is the package name, so an app whose details changed is reported as changed
         // rather than as removed and re-added.
         return Intrinsics.areEqual(this.oldList.get(oldItemPosition).packageName, this.newList.get(newItemPosition).packageName);
      }

      @Override
      public int getNewListSize() {
         return this.newList.size();
      }

      @Override
      public int getOldListSize() {
         return this.oldList.size();
      }
   }

   /**
    * This is an inner, non-static class, so each holder keeps a reference to its adapter. It looks
    * up the row's seven views once, when the holder is created.
    */
   public final class AppViewHolder extends RecyclerView.ViewHolder {
      public final AppCompatTextView nameView;
      public final AppCompatTextView launchCountView;
      public final MaterialButton uninstallButton;
      public final AppCompatTextView predictionView;
      public final ImageFilterView iconView;
      public final MaterialButton infoButton;
      public final View lineView;

      public AppViewHolder(View view) {
         super(view);
         View found = view.findViewById(R.id.iv_icon);
         // Each lookup is checked, so a layout that lacks one of these ids fails here rather than
         // during binding.
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_icon)");
         this.iconView = (ImageFilterView)found;
         found = view.findViewById(R.id.tv_name);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_name)");
         this.nameView = (AppCompatTextView)found;
         found = view.findViewById(R.id.tv_launch_count);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_launch_count)");
         this.launchCountView = (AppCompatTextView)found;
         found = view.findViewById(R.id.idtitle);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.idtitle)");
         this.predictionView = (AppCompatTextView)found;
         found = view.findViewById(R.id.idinfo);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.idinfo)");
         this.infoButton = (MaterialButton)found;
         found = view.findViewById(R.id.idunintsall);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.idunintsall)");
         this.uninstallButton = (MaterialButton)found;
         found = view.findViewById(R.id.idlinerp);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.idlinerp)");
         // lineView is kept as a plain View because only its background colour is ever set.
         this.lineView = found;
      }
   }
}
