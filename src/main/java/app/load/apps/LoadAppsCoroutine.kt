/*
 * Scores each installed non-system app with a TensorFlow Lite model and sends the sorted results
 * to ResultLoadApps. A feature list read from assets gives each permission and intent action a
 * slot in one input vector. For each app, the manifest tags found are marked as 1 in that vector,
 * then the model's score picks the bucket for the app. The buckets are joined into one list,
 * stored in a static field, and the current Activity is replaced by the result screen.
 */
package app.load.apps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.apps.result.ResultLoadApps
import model.ModelAssets
import model.AppEntry
import icons.AppIconLoader
import sdk.SdkLabels
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.tensorflow.lite.Interpreter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The panel supplies the Context, the optional progress bar, the icon and package-name outputs,
 * and a slot that holds the interpreter.
 */
class LoadAppsCoroutine (private val panel: ProgressPanel) {
    // safe
    private val listOfSafeApps = ArrayList<AppEntry>()
    /**
     * Each bucket gets apps only during execute(); a scanned app is added to at most one of them.
     */
    private val listOfMaliciousApps = ArrayList<AppEntry>()
    private val listOfUnknown = ArrayList<AppEntry>()
    private val listOfRisky = ArrayList<AppEntry>()

    /**
     * Filled once, at the end of execute(), in the order safe, malicious, unknown, risky.
     */
    val final = java.util.ArrayList<AppEntry>()

    /**
     * One input vector is reused for every app, and each scored app overwrites its feature slots.
     */
    val values: FloatArray = FloatArray(2000)
    /**
     * Must be called only once per instance, because the buckets and final are never cleared. The
     * panel's context must be an Activity, or the cast at the end throws.
     */
    suspend fun execute() {

        try {
            // A null feature file throws NullPointerException here, which the JSONException
            // handler below does not catch.
            val featureJson: String = ModelAssets.readFeatureJson(panel.context)!!
            val features: JSONObject = JSONObject(featureJson)
            val permissions: JSONArray = features.getJSONArray("permissions")
            val intents: JSONArray = features.getJSONArray("intents")
            val interpreterOptions: Interpreter.Options =
                Interpreter.Options()
            // The interpreter is kept on the panel, so the same instance runs every prediction in
            // the loop.
            panel.interpreter = Interpreter(
                ModelAssets.loadModelFile(panel.context), interpreterOptions
            )
            val packageManager =
                panel.context.packageManager
            val listOfApps = AppIconLoader.installedPackages(panel.context)
            var i = 0
            if (panel.progressBar != null)
            {
                // The maximum is one less than the package count because i counts every package
                // from zero, including system ones.
                panel.progressBar.setMax(listOfApps.size-1)
            }
            for (app in listOfApps) {
                // FLAG_SYSTEM is the lowest bit, so the masked value equals 1 only for system
                // apps, and those are skipped.
                if (app.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 1) {
                    // A target SDK of 33 becomes "33, " followed by the label that SdkLabels
                    // returns for 33.
                    val targetSdk =
                        app.applicationInfo.targetSdkVersion.toString() + ", " + SdkLabels.versionName(app.applicationInfo.targetSdkVersion)
                    val appInfo2 = AppEntry(
                        app.applicationInfo.loadLabel(packageManager).toString(),
                        app.packageName, targetSdk, app.applicationInfo.publicSourceDir,
                        AppIconLoader.fileSize(app.applicationInfo.sourceDir),
                        app.applicationInfo.uid.toString(),
                        AppIconLoader.installDate(app, panel.context),
                        AppIconLoader.updateDate(app, panel.context),
                        AppIconLoader.versionName(panel.context, app.packageName),
                        app.applicationInfo.dataDir
                    )
                    appInfo2.icon = app.applicationInfo.loadIcon(packageManager)
                    panel.drawable = app.applicationInfo.loadIcon(packageManager)
                    // The package name is published so the panel can show which app is being
                    // scanned.
                    panel.items.postValue(app.applicationInfo.packageName)

                    try {
                        val permissionContext: Context = panel.context.createPackageContext(app.packageName, 0)
                        val permissionSet: ArrayList<String> = ModelAssets.readManifestValues(
                           permissionContext, "uses-permission"
                        )

                        val actionContext: Context = panel.context.createPackageContext(app.packageName, 0)
                        val intentSet: ArrayList<String> =ModelAssets.readManifestValues(
                            actionContext,"action"
                        )

                        // An app that declares no permissions and no actions is marked unknown
                        // without running the model.
                        if (permissionSet.isEmpty() && intentSet.isEmpty()) {
                            appInfo2.prediction = panel.context.getString(R.string.unknown)
                            listOfUnknown.add(appInfo2)
                        } else {
                            // If none of its tags appear in either feature list, the app cannot be
                            // scored and is listed as unknown.
                            var hasMatch = false

                            val permissionCount: Int = permissions.length()
                            var x = 0
                            while (x < permissionCount) {
                                if (permissionSet.contains(permissions.optString(x))) {
                                    // Permission slot x matches entry x of the feature list's
                                    // permissions array.
                                    values[x] = 1f
                                    hasMatch = true
                                } else {
                                    values[x] = 0f
                                }
                                x++
                            }

                            val intentCount: Int = intents.length()
                            // intent features are stored from index 489 on
                            var slot=489
                            x = 0
                            while (x < intentCount) {
                                if (intentSet.contains(intents.optString(x))) {
                                    values[slot] = 1f
                                    hasMatch = true
                                } else {
                                    values[slot] = 0f
                                }
                                x++
                                slot++
                            }

                            if (hasMatch) {
                                // The model writes one float into this 1x1 output, which is read
                                // back as the score.
                                val output = arrayOf(FloatArray(1))
                                panel.interpreter.run(values, output)
                                val score=output[0][0]

                                appInfo2.predictionScore = score
                                appInfo2.permissions = permissionSet
                                // For example, 0.8 is malware, 0.6 or exactly 0.75 is risky, and
                                // 0.5 or below is safe.
                                if (score > 0.75) {
                                    appInfo2.prediction =
                                        panel.context.getString(R.string.malware)
                                    listOfMaliciousApps.add(appInfo2)
                                } else if (score > 0.5) {
                                    appInfo2.prediction =
                                        panel.context.getString(R.string.risky)
                                    listOfRisky.add(appInfo2)
                                } else {
                                    appInfo2.prediction =
                                        panel.context.getString(R.string.safe)
                                    listOfSafeApps.add(appInfo2)
                                }
                            } else {
                                appInfo2.prediction = panel.context.getString(R.string.unknown)
                                listOfUnknown.add(appInfo2)
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A package that cannot be opened is left out of every bucket, but the
                        // progress update below still runs.
                        e.printStackTrace()
                    }
                    if (panel.progressBar != null)
                    {
                        panel.progressBar.setProgress(i)
                    }
                }
                // This counter also increases for skipped system apps, so the progress value
                // follows the package's position in the full list.
                i++
            }
        } catch (
            e: JSONException
        ) {
            // A malformed feature file ends the scan, yet the code below still delivers whatever
            // has been bucketed so far.
            e.printStackTrace()
        }

        this.final.addAll(this.listOfSafeApps)
        this.final.addAll(this.listOfMaliciousApps)
        this.final.addAll(this.listOfUnknown)
        this.final.addAll(this.listOfRisky)
        // The result screen reads this static field, so it must be set before that screen starts.
        ResultLoadApps.apps = this.final

        // Finishing and starting Activities is done on the main dispatcher.
        withContext(Dispatchers.Main) {
            (panel.context as Activity).finish()
            panel.context.startActivity(
                Intent(
                    panel.context,
                    ResultLoadApps::class.java
                )
            )
        }
    }
}
