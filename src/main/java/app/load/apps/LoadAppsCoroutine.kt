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
 * Scores each non-system installed package by turning its manifest permission and action tags into
 * 0/1 features, running them through the interpreter, and sorting the result into four lists.
 */
class LoadAppsCoroutine (private val task: ProgressPanel) {
    // safe
    private val listOfSafeApps = ArrayList<AppEntry>()
    private val listOfMaliciousApps = ArrayList<AppEntry>()
    private val listOfUnknown = ArrayList<AppEntry>()
    private val listOfRisky = ArrayList<AppEntry>()

    val final = java.util.ArrayList<AppEntry>()

    /**
     * One buffer is reused for every app. Permission features fill it from index 0 and intent
     * features from index 489, so 489 plus the intent count must stay within 2000.
     */
    val values: FloatArray = FloatArray(2000)
    suspend fun execute() {

        try {
            // A null read throws here. The JSONException handler below does not catch it, so the
            // result screen is never opened.
            val permissionsString: String = ModelAssets.readFeatureJson(task.context)!!
            val jsonObject1: JSONObject = JSONObject(permissionsString)
            val jsonArray: JSONArray = jsonObject1.getJSONArray("permissions")
            val jsonArray1: JSONArray = jsonObject1.getJSONArray("intents")
            val interpreterOptions: Interpreter.Options =
                Interpreter.Options()
            task.interpreter = Interpreter(
                ModelAssets.loadModelFile(task.context), interpreterOptions
            )
            val packageManager =
                task.context.packageManager
            val listOfApps = AppIconLoader.installedPackages(task.context)
            var i = 0
            if (task.progressBar != null)
            {
                // The maximum is size-1 because i is a zero-based index over every package,
                // including skipped ones.
                task.progressBar.setMax(listOfApps.size-1)
            }
            for (app in listOfApps) {
                // FLAG_SYSTEM is bit 1, so the masked value is 0 or 1. Only packages without it
                // pass.
                if (app.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 1) {
                    val ss =
                        app.applicationInfo.targetSdkVersion.toString() + ", " + SdkLabels.versionName(app.applicationInfo.targetSdkVersion)
                    val appInfo2 = AppEntry(
                        app.applicationInfo.loadLabel(packageManager).toString(),
                        app.packageName, ss, app.applicationInfo.publicSourceDir,
                        AppIconLoader.fileSize(app.applicationInfo.sourceDir),
                        app.applicationInfo.uid.toString(),
                        AppIconLoader.installDate(app, task.context),
                        AppIconLoader.updateDate(app, task.context),
                        AppIconLoader.versionName(task.context, app.packageName),
                        app.applicationInfo.dataDir
                    )
                    appInfo2.icon = app.applicationInfo.loadIcon(packageManager)
                    task.drawable = app.applicationInfo.loadIcon(packageManager)
                    task.items.postValue(app.applicationInfo.packageName)

                    try {
                        val context: Context = task.context.createPackageContext(app.packageName, 0)
                        val permissionSet: ArrayList<String> = ModelAssets.readManifestValues(
                           context, "uses-permission"
                        )

                        val context1: Context = task.context.createPackageContext(app.packageName, 0)
                        val intentSet: ArrayList<String> =ModelAssets.readManifestValues(
                            context1,"action"
                        )

                        // An app with no tags is never scored.
                        if (permissionSet.isEmpty() && intentSet.isEmpty()) {
                            appInfo2.prediction = task.context.getString(R.string.unknown)
                            listOfUnknown.add(appInfo2)
                        } else {
                            // If none of its tags appear in either feature list, the app cannot be
                            // scored and is listed as unknown.
                            var hasMatch = false

                            val permissionCount: Int = jsonArray.length()
                            var x = 0
                            while (x < permissionCount) {
                                if (permissionSet.contains(jsonArray.optString(x))) {
                                    // Slot x follows the order of the JSON permission array.
                                    values[x] = 1f
                                    hasMatch = true
                                } else {
                                    values[x] = 0f
                                }
                                x++
                            }

                            val intentCount: Int = jsonArray1.length()
                            // intent features are stored from index 489 on
                            var diff=489
                            x = 0
                            while (x < intentCount) {
                                if (intentSet.contains(jsonArray1.optString(x))) {
                                    values[diff] = 1f
                                    hasMatch = true
                                } else {
                                    values[diff] = 0f
                                }
                                x++
                                diff++
                            }

                            if (hasMatch) {
                                // The model's output is shaped [1][1], a single score.
                                val arrayOfFloat = arrayOf(FloatArray(1))
                                task.interpreter.run(values, arrayOfFloat)
                                val x=arrayOfFloat[0][0]

                                appInfo2.predictionScore = x
                                appInfo2.permissions = permissionSet
                                // For example, 0.8 is malware, 0.6 is risky, and 0.5 is safe,
                                // since both bounds are strict.
                                if (x > 0.75) {
                                    appInfo2.prediction =
                                        task.context.getString(R.string.malware)
                                    listOfMaliciousApps.add(appInfo2)
                                } else if (x > 0.5) {
                                    appInfo2.prediction =
                                        task.context.getString(R.string.risky)
                                    listOfRisky.add(appInfo2)
                                } else {
                                    appInfo2.prediction =
                                        task.context.getString(R.string.safe)
                                    listOfSafeApps.add(appInfo2)
                                }
                            } else {
                                appInfo2.prediction = task.context.getString(R.string.unknown)
                                listOfUnknown.add(appInfo2)
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    if (task.progressBar != null)
                    {
                        task.progressBar.setProgress(i)
                    }
                }
                i++
            }
        } catch (
            e: JSONException
        ) {
            // On a JSON error the lists filled so far are still shown.
            e.printStackTrace()
        }

        // The result screen receives the apps in this order: safe, malicious, unknown, risky.
        this.final.addAll(this.listOfSafeApps)
        this.final.addAll(this.listOfMaliciousApps)
        this.final.addAll(this.listOfUnknown)
        this.final.addAll(this.listOfRisky)
        ResultLoadApps.apps = this.final

        // The Activity calls run on the main thread.
        withContext(Dispatchers.Main) {
            (task.context as Activity).finish()
            task.context.startActivity(
                Intent(
                    task.context,
                    ResultLoadApps::class.java
                )
            )
        }
    }
}
