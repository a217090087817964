/*
 * Shows the result of a scan for one installed app or one APK file, reading each app value from
 * the launching intent's extras and writing it into the views of an AppInfoBinding. The verdict
 * string picks one accent color, which tints the verdict label, the accent bar and, for installed
 * apps, the export button. A scan_mode extra containing "apk_scan" selects the APK layout, which
 * also saves a summary line to shared preferences. Otherwise the installed-app layout is filled,
 * and its export button copies the app's file to Download. Both paths then fill the permission
 * list or show a no-permissions message.
 */
package midalix.phone.cleaner.activity.apps.details;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.ResultAdapter;
import ads.AdmobConfig;
import androidx.appcompat.app.ActionBar;
import app.ui.binding.AppInfoBinding;
import icons.AppIconLoader;
import midalix.phone.cleaner.R;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import storage.AppPrefs;
import app.startup.BaseActivity;
import kotlin.text.StringsKt;
import ui.SnackbarHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Single-screen activity whose whole behavior lives in onCreate. Nearly every read of getExtras()
 * is passed to checkNotNull, so an intent without an extras bundle stops creation with an
 * exception rather than showing an empty screen.
 */
public final class AppInfo extends BaseActivity {
   /**
    * View binding inflated in onCreate; every view touched later is reached through this field.
    * Each access re-reads it and, when it is null, throws UninitializedPropertyAccessException
    * naming "binding" instead of continuing.
    */
   public AppInfoBinding binding;
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Inflation must come before setContentView and all view access below, because the root view
      // and every child reference come from this binding.
      binding = AppInfoBinding.inflate(getLayoutInflater());
      setContentView(binding.rootView);

      // Action bar setup is skipped when there is no support action bar. Otherwise the bar is
      // fetched again for each call, guarded by checkNotNull, and made flat with elevation 0,
      // given an up arrow and shown.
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

      // A fresh AdmobConfig is constructed and the static load is called with this activity before
      // any view is filled; the constructed instance itself is not stored.
      new AdmobConfig(this);
      AdmobConfig.load(this);

      AppInfoBinding appInfoBinding = this.binding;
      if (null != appInfoBinding) {
         AppCompatTextView packageView = appInfoBinding.appPackage;
         // A null extras bundle fails at checkNotNull, so the intent must carry extras to open
         // this screen. A missing packageNameApp or appNameApp key only yields a null string,
         // which the text view shows as empty.
         Bundle extras = getIntent().getExtras();
         Intrinsics.checkNotNull(extras);
         String appPackage = extras.getString("packageNameApp");
         packageView.setText(appPackage);
         AppInfoBinding appInfoBinding2 = this.binding;
         if (null != appInfoBinding2) {
            AppCompatTextView nameView = appInfoBinding2.appName;
            Bundle extras2 = getIntent().getExtras();
            Intrinsics.checkNotNull(extras2);

            String appName = extras2.getString("appNameApp");
            nameView.setText(appName);

            Bundle extras3 = getIntent().getExtras();
            Intrinsics.checkNotNull(extras3);

            // Default accent color, kept when the verdict matches none of the three labels, for
            // example when predictionApp is null or holds some other text.
            int prediction = Color.parseColor("#0c8bf8");
            String predictionApp = extras3.getString("predictionApp");
            AppInfoBinding appInfoBinding3 = this.binding;
            if (null != appInfoBinding3) {
               appInfoBinding3.predictionLabel.setText(predictionApp);
               // The verdict is compared with the localized malware, safe and risky strings using
               // the null-safe areEqual, so the extra must equal the text of those resources in
               // the current locale; the first match decides the color.
               if (Intrinsics.areEqual(predictionApp, getString(R.string.malware))) {
                  prediction = Color.parseColor("#d84315");
               } else if (Intrinsics.areEqual(predictionApp, getString(R.string.safe))) {
                  prediction = Color.parseColor("#4caf50");
               } else if (Intrinsics.areEqual(predictionApp, getString(R.string.risky))) {
                  prediction = Color.parseColor("#FFA500");
               }
               AppInfoBinding appInfoBinding4 = this.binding;
               if (null != appInfoBinding4) {
                  // The same color goes to the label text and the accent bar, and later to the
                  // export button tint in the installed-app path.
                  appInfoBinding4.predictionLabel.setTextColor(prediction);
                  AppInfoBinding appInfoBinding5 = this.binding;
                  if (null != appInfoBinding5) {
                     appInfoBinding5.accentBar.setBackgroundColor(prediction);
                     Bundle extras4 = getIntent().getExtras();
                     Intrinsics.checkNotNull(extras4);
                     // The mode check is a case-sensitive substring test. A missing scan_mode
                     // becomes the text "null" through String.valueOf; that text does not contain
                     // "apk_scan", so that case falls to the installed-app branch.
                     if (StringsKt.contains(String.valueOf(extras4.getString("scan_mode")), "apk_scan", false)) {
                        Bundle extras5 = getIntent().getExtras();
                        Intrinsics.checkNotNull(extras5);
                        String apkName = extras5.getString("appNameApp");

                        // Verdict text uses the same three comparisons as the color, with txtunkow
                        // as the fallback when none of them match.
                        String verdictText;
                        if (Intrinsics.areEqual(predictionApp, getString(R.string.malware))) {
                           verdictText = getString(R.string.txtmalware);
                        } else if (Intrinsics.areEqual(predictionApp, getString(R.string.safe))) {
                           verdictText = getString(R.string.txtsafe);
                        } else if (Intrinsics.areEqual(predictionApp, getString(R.string.risky))) {
                           verdictText = getString(R.string.txtrisky);
                        } else {
                           verdictText = getString(R.string.txtunkow);
                        }
                        // Example: an apkName of "demo" gives "<lastapk> : (demo.apk) <verdict>",
                        // where the parts in angle brackets are the resource texts chosen above.
                        String lastApkText = getString(R.string.lastapk) + " : (" + apkName + ".apk) " + verdictText;
                        SharedPreferences prefs = AppPrefs.preferences;
                        // apply() stores the line under apkInfoName and writes it to disk
                        // asynchronously. Each APK scan shown here overwrites the value written by
                        // the previous one.
                        prefs.edit().putString("apkInfoName", lastApkText).apply();
                        AppInfoBinding appInfoBinding6 = this.binding;
                        if (null != appInfoBinding6) {
                           String apkTitle = getString(R.string.apkdsg);
                           appInfoBinding6.titleText.setText(apkTitle);
                           AppInfoBinding appInfoBinding7 = this.binding;
                           if (null != appInfoBinding7) {
                              // APK mode uses a fixed drawable instead of loading an app icon. It
                              // also swaps the visible blocks: the score, the export button and
                              // gradeView are hidden, and gradeApkView is shown.
                              appInfoBinding7.appIcon.setImageResource(R.drawable.ic_apk);
                              AppInfoBinding appInfoBinding8 = this.binding;
                              if (null != appInfoBinding8) {
                                 appInfoBinding8.predictionScore.setVisibility(View.GONE);
                                 AppInfoBinding appInfoBinding9 = this.binding;
                                 if (null != appInfoBinding9) {
                                    appInfoBinding9.exportButton.setVisibility(View.GONE);
                                    AppInfoBinding appInfoBinding10 = this.binding;
                                    if (null != appInfoBinding10) {
                                       appInfoBinding10.gradeView.setVisibility(View.GONE);
                                       AppInfoBinding appInfoBinding11 = this.binding;
                                       if (null != appInfoBinding11) {
                                          appInfoBinding11.gradeApkView.setVisibility(View.VISIBLE);
                                          // keys and textViews are parallel arrays. The value at
                                          // index i of keys is shown in the view at index i of
                                          // textViews, so both must keep the same order and the
                                          // length of seven that the loop below counts to.
                                          String[] keys = {"minSdkVersion", "maxSdkVersion", "versionCode", "versionCodeName", "compileSdkVersion", "compileSdkVersionCodeName", "split"};
                                          AppInfoBinding appInfoBinding12 = this.binding;
                                          if (null != appInfoBinding12) {
                                             AppCompatTextView[] textViews = {appInfoBinding12.minSdkView, appInfoBinding12.maxSdkView, appInfoBinding12.versionCodeView, appInfoBinding12.versionCodeNameView, appInfoBinding12.compileSdkView, appInfoBinding12.compileSdkCodeNameView, appInfoBinding12.splitView};
                                             // Show each APK manifest value, or "---" when it is missing or empty.
                                             for (int i = 0; i < 7; i++) {
                                                String key = keys[i];
                                                TextView textView = textViews[i];
                                                // Extras are fetched again on each pass. Unlike the
                                                // reads above, a null bundle is tolerated here, and
                                                // every field then shows "---".
                                                Intrinsics.checkNotNullExpressionValue(textView, "textViews[i]");
                                                Bundle extras6 = getIntent().getExtras();
                                                String shown = "---";
                                                if (null != extras6) {
                                                   String value = extras6.getString(key);
                                                   // An empty string counts as missing, so a
                                                   // versionCodeName extra of "" displays "---" rather
                                                   // than a blank.
                                                   if (value != null && value.length() != 0) {
                                                      shown = value;
                                                   }
                                                }
                                                textView.setText(shown);
                                             }
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             return;
                                          }
                                       } else {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          return;
                                       }
                                    } else {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       return;
                                    }
                                 } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    return;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 return;
                              }
                           } else {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              return;
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           return;
                        }
                     } else {
                        // Installed-app mode reverses the APK layout: gradeView and the export
                        // button are shown and gradeApkView is hidden.
                        AppInfoBinding appInfoBinding13 = this.binding;
                        if (null != appInfoBinding13) {
                           String appTitle = getString(R.string.this_app_is);
                           appInfoBinding13.titleText.setText(appTitle);
                           AppInfoBinding appInfoBinding14 = this.binding;
                           if (null != appInfoBinding14) {
                              appInfoBinding14.gradeApkView.setVisibility(View.GONE);
                              AppInfoBinding appInfoBinding15 = this.binding;
                              if (null != appInfoBinding15) {
                                 appInfoBinding15.gradeView.setVisibility(View.VISIBLE);
                                 AppInfoBinding appInfoBinding16 = this.binding;
                                 if (null != appInfoBinding16) {
                                    appInfoBinding16.exportButton.setVisibility(View.VISIBLE);
                                    AppInfoBinding appInfoBinding17 = this.binding;
                                    if (null != appInfoBinding17) {
                                       // ColorStateList.valueOf gives one tint for every button
                                       // state, so the button keeps the verdict color whether it
                                       // is pressed or not.
                                       appInfoBinding17.exportButton.setBackgroundTintList(ColorStateList.valueOf(prediction));
                                       AppInfoBinding appInfoBinding18 = this.binding;
                                       if (null != appInfoBinding18) {
                                          Bundle extras7 = getIntent().getExtras();
                                          Intrinsics.checkNotNull(extras7);
                                          String iconPackage = extras7.getString("packageNameApp");
                                          // Without a packageNameApp extra no icon is loaded, and
                                          // the image view is cleared with a null drawable.
                                          Drawable icon = null != iconPackage ? AppIconLoader.loadIcon(this, iconPackage) : null;

                                          appInfoBinding18.appIcon.setImageDrawable(icon);
                                          AppInfoBinding appInfoBinding19 = this.binding;
                                          if (null != appInfoBinding19) {
                                             Bundle extras8 = getIntent().getExtras();
                                             Intrinsics.checkNotNull(extras8);
                                             // Size, version, target SDK, install and update dates
                                             // and the data directory are shown exactly as the
                                             // sender formatted them; no parsing happens here.
                                             String size = extras8.getString("sizeApp");
                                             appInfoBinding19.sizeView.setText(size);
                                             AppInfoBinding appInfoBinding20 = this.binding;
                                             if (null != appInfoBinding20) {
                                                Bundle extras9 = getIntent().getExtras();
                                                Intrinsics.checkNotNull(extras9);
                                                String version = extras9.getString("versionApp");
                                                appInfoBinding20.versionView.setText(version);
                                                AppInfoBinding appInfoBinding21 = this.binding;
                                                if (null != appInfoBinding21) {
                                                   Bundle extras10 = getIntent().getExtras();
                                                   Intrinsics.checkNotNull(extras10);
                                                   String targetSdk = extras10.getString("targetSDK");
                                                   appInfoBinding21.targetSdkView.setText(targetSdk);
                                                   AppInfoBinding appInfoBinding22 = this.binding;
                                                   if (null != appInfoBinding22) {
                                                      Bundle extras11 = getIntent().getExtras();
                                                      Intrinsics.checkNotNull(extras11);
                                                      String firstInstall = extras11.getString("firstInstallApp");
                                                      appInfoBinding22.firstInstallView.setText(firstInstall);
                                                      AppInfoBinding appInfoBinding23 = this.binding;
                                                      if (null != appInfoBinding23) {
                                                         Bundle extras12 = getIntent().getExtras();
                                                         Intrinsics.checkNotNull(extras12);
                                                         String updateDate = extras12.getString("updateDateApp");
                                                         appInfoBinding23.updateView.setText(updateDate);
                                                         AppInfoBinding appInfoBinding24 = this.binding;
                                                         if (null != appInfoBinding24) {
                                                            Bundle extras13 = getIntent().getExtras();
                                                            Intrinsics.checkNotNull(extras13);
                                                            String dataDirectory = extras13.getString("dataDirectory");
                                                            appInfoBinding24.dataDirectoryView.setText(dataDirectory);
                                                            // Pattern "#" with up to six fraction digits drops
                                                            // trailing zeros and rounds anything past the sixth
                                                            // decimal place. For example, 1.5f shows as "1.5"
                                                            // and 3.0f shows as "3".
                                                            DecimalFormat decimalFormat = new DecimalFormat("#");
                                                            decimalFormat.setMaximumFractionDigits(6);
                                                            String scoreLabel = getString(R.string.prediction_score);
                                                            Bundle extras14 = getIntent().getExtras();
                                                            Intrinsics.checkNotNull(extras14);

                                                            // getFloat returns 0.0f when predictionScoreApp is
                                                            // absent, so a missing score still produces a label
                                                            // with a number instead of failing.
                                                            String scoreText = scoreLabel + " " + decimalFormat.format(extras14.getFloat("predictionScoreApp"));
                                                            AppInfoBinding appInfoBinding25 = this.binding;
                                                            if (null != appInfoBinding25) {
                                                               appInfoBinding25.predictionScore.setText(scoreText);
                                                               AppInfoBinding appInfoBinding26 = this.binding;
                                                               if (null != appInfoBinding26) {
                                                                  // Export copies the app's APK (its filePathApp) to Download as "<name>.apk".
                                                                  appInfoBinding26.exportButton.setOnClickListener(view -> {
                                                                     // The destination is built from appNameApp inside
                                                                     // the public Downloads directory. copyTo is called
                                                                     // with overwrite set to true, so an existing file of
                                                                     // the same name is replaced, and it copies through
                                                                     // an 8192-byte buffer.
                                                                     File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getIntent().getStringExtra("appNameApp") + ".apk");
                                                                     try {
                                                                        FilesKt.copyTo(new File(getIntent().getStringExtra("filePathApp")), apk, true, 8192);
                                                                        SnackbarHelper.show(this, getString(R.string.exported_to, apk.getPath()), view);
                                                                     } catch (Exception e) {
                                                                        SnackbarHelper.show(this, getString(R.string.unabletoext), view);
                                                                     }
                                                                  });
                                                               } else {
                                                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                  return;
                                                               }
                                                            } else {
                                                               Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                               return;
                                                            }
                                                         } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            return;
                                                         }
                                                      } else {
                                                         Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                         return;
                                                      }
                                                   } else {
                                                      Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                      return;
                                                   }
                                                } else {
                                                   Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                   return;
                                                }
                                             } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                return;
                                             }
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                                             return;
                                          }
                                       } else {
                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                          return;
                                       }
                                    } else {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       return;
                                    }
                                 } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    return;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 return;
                              }
                           } else {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              return;
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           return;
                        }
                     }
                     // Reached after either branch finishes without throwing, so both modes share
                     // the permission list setup.
                     AppInfoBinding appInfoBinding27 = this.binding;
                     if (null != appInfoBinding27) {
                        // setHasFixedSize tells RecyclerView that changes to the adapter's
                        // contents do not change the list view's own size, so it can skip laying
                        // out the container again.
                        appInfoBinding27.permissionList.setLayoutManager(new LinearLayoutManager(this));
                        AppInfoBinding appInfoBinding28 = this.binding;
                        if (null != appInfoBinding28) {
                           appInfoBinding28.permissionList.setHasFixedSize(true);
                           ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissionListApp");
                           // A null list and an empty list are treated alike: the message replaces
                           // the list, and onCreate returns.
                           if (null == permissions || permissions.isEmpty()) {
                              AppInfoBinding appInfoBinding29 = this.binding;
                              if (null == appInfoBinding29) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 return;
                              }
                              appInfoBinding29.noPermissionText.setVisibility(View.VISIBLE);
                              AppInfoBinding appInfoBinding30 = this.binding;
                              if (null != appInfoBinding30) {
                                 appInfoBinding30.permissionList.setVisibility(View.GONE);
                                 AppInfoBinding appInfoBinding31 = this.binding;
                                 if (null != appInfoBinding31) {
                                    String noPermissions = getString(R.string.no_permissions_required);
                                    appInfoBinding31.noPermissionText.setText(noPermissions);
                                    return;
                                 }
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 return;
                              }
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              return;
                           }
                           AppInfoBinding appInfoBinding32 = this.binding;
                           if (null != appInfoBinding32) {
                              appInfoBinding32.permissionList.setVisibility(View.VISIBLE);
                              AppInfoBinding appInfoBinding33 = this.binding;
                              if (null != appInfoBinding33) {
                                 appInfoBinding33.noPermissionText.setVisibility(View.GONE);
                                 AppInfoBinding appInfoBinding34 = this.binding;
                                 if (null != appInfoBinding34) {
                                    // The adapter receives the intent's list directly. For a
                                    // non-empty list, the list is visible and the message is
                                    // hidden.
                                    appInfoBinding34.permissionList.setAdapter(new ResultAdapter(permissions));
                                    return;
                                 }
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                              }
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              return;
                           }
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        return;
                     }
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     return;
                  }
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  return;
               }
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return;
         }
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("binding");
   }
   public static final int ZERO = 0;
}
