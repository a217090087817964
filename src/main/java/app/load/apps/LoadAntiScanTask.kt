package app.load.apps

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.apps.result.ResultLoadAnti
import java.text.DateFormat
import java.util.Date
import model.ModelAssets
import model.AppEntry
import icons.AppIconLoader
import sdk.SdkLabels
import storage.AppPrefs
import prefs.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.tensorflow.lite.Interpreter

/**
 * Classifies every installed non-system app as malware, risky, unknown or safe, then opens the
 * result screen with the lists in that order.
 */
class LoadAntiScanTask(private val task: ResultPanel) {
    val malware = ArrayList<AppEntry>()
    val risky = ArrayList<AppEntry>()
    val unknown = ArrayList<AppEntry>()
    val safe = ArrayList<AppEntry>()

    // One vector is reused for every app; each permission and intent slot is rewritten per
    // app, so no flags carry over between apps.
    val features = FloatArray(2000)
    lateinit var permissions: JSONArray
    lateinit var action: JSONArray

    /** Reads the model's feature lists and starts its interpreter; the APK check calls it too. */
    @Throws(IOException::class, JSONException::class)
    fun loadModel() {
        val assetManager = task.context
        val model = ModelAssets.readFeatureJson(assetManager)

        // A null label file fails here with a NullPointerException, which the JSONException
        // handler in execute does not catch.
        val root = JSONObject(model!!)
        permissions = root.getJSONArray("permissions")
        action = root.getJSONArray("intents")
        val options = Interpreter.Options()

        val mappedByte = ModelAssets.loadModelFile(assetManager)

        task.interpreter = Interpreter(mappedByte, options)
    }

    suspend fun execute() {
        try {
            loadModel()
            val assetManager = task.context
            val pm = task.context.packageManager
            val mapInfo = AppIconLoader.installedPackages(assetManager)
            for ((i, info) in mapInfo.withIndex()) {
                // System apps are skipped and appear in no result list.
                if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) continue

                val sdk = "${info.applicationInfo.targetSdkVersion}, ${SdkLabels.versionName(info.applicationInfo.targetSdkVersion)}"
                val appInfo = AppEntry(info.applicationInfo.loadLabel(pm).toString(),
                        info.packageName,
                        sdk,
                        info.applicationInfo.publicSourceDir,
                        AppIconLoader.fileSize(info.applicationInfo.sourceDir),
                        info.applicationInfo.uid.toString(),
                        AppIconLoader.installDate(info, task.context),
                        AppIconLoader.updateDate(info, task.context),
                        AppIconLoader.versionName(assetManager, info.packageName),
                        info.applicationInfo.dataDir)

                appInfo.icon = info.applicationInfo.loadIcon(pm)
                task.drawable = info.applicationInfo.loadIcon(pm)
                task.items.postValue(info.applicationInfo.packageName)

                val appPermds: ArrayList<String>
                try {
                    appPermds = ModelAssets.readManifestValues(task.context.createPackageContext(info.packageName, 0), "uses-permission")
                    val appActions = ModelAssets.readManifestValues(task.context.createPackageContext(info.packageName, 0), "action")

                    classify(appInfo, appPermds, appActions)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val itemList = malware + risky + unknown + safe
        val items = ArrayList<AppEntry>(itemList)
        val time = DateFormat.getDateTimeInstance().format(Date())
        AppPrefs.preferences.edit().putString("lastScan", time).apply()
        // Three apps store "3" followed by the localized label; a zero count stores "0" and the
        // label, as Dashboard shows before any scan. Me shows the malware and risky apps as threats.
        Prefs.putString("number_found_safe", safe.size.toString() + " " + task.context.getString(R.string.safe))
        Prefs.putString("number_found_malware", malware.size.toString() + " " + task.context.getString(R.string.malware))
        Prefs.putString("number_found_risky", risky.size.toString() + " " + task.context.getString(R.string.risky))
        Prefs.putString("number_found_unknown", unknown.size.toString() + " " + task.context.getString(R.string.unknown))
        Prefs.putString("number_found", (malware.size + risky.size).toString())
        ResultLoadAnti.results = items
        // task.context must be an Activity, otherwise the cast throws; finishing and launching run
        // on the main thread.
        withContext(Dispatchers.Main) {
            (task.context as Activity).finish()
            task.context.startActivity(Intent(task.context, ResultLoadAnti::class.java))
        }
    }

    /**
     * Puts the app in the list of its verdict from the tags of its manifest: malware, risky or safe
     * by the model's score, unknown when nothing can be scored. loadModel must have run.
     */
    fun classify(appInfo: AppEntry, appPermds: ArrayList<String>, appActions: ArrayList<String>) {
        var tempLabel: Float
        // With neither permissions nor actions declared there is nothing to score, so
        // the app is listed as unknown.
        if (appPermds.isEmpty() && appActions.isEmpty()) {
            appInfo.prediction = task.context.getString(R.string.unknown)
            unknown.add(appInfo)

        } else {
            var found = false
            for (j in 0 until permissions.length()) {
                if (appPermds.contains(permissions.optString(j))) {
                    found = true
                    features[j] = 1f
                } else features[j] = 0f
            }

            // intent flags follow the permission flags in the feature vector
            for (j in 0 until action.length()) {
                if (appActions.contains(action.optString(j))) {
                    found = true
                    features[489 + j] = 1f
                } else features[489 + j] = 0f
            }
            // An app whose permissions and actions match none of the model's lists
            // cannot be scored either, so it is listed as unknown too.
            if (found) {
                val percentage = arrayOf(FloatArray(1))
                val label = FloatArray(1)
                percentage[0] = label
                // The output is one row holding one value, the model score.
                task.interpreter.run(features, percentage)
                tempLabel = percentage[0][0]
                appInfo.predictionScore = tempLabel
                appInfo.permissions = appPermds
                // Boundaries are strict: exactly 0.75 counts as risky and exactly 0.5
                // as safe.
                if (tempLabel > 0.75) {
                    appInfo.prediction = task.context.getString(R.string.malware)
                    malware.add(appInfo)
                } else if (tempLabel > 0.5) {
                    appInfo.prediction = task.context.getString(R.string.risky)
                    risky.add(appInfo)
                } else {
                    appInfo.prediction = task.context.getString(R.string.safe)
                    safe.add(appInfo)
                }
            } else {
                appInfo.prediction = task.context.getString(R.string.unknown)
                unknown.add(appInfo)
            }
        }
    }
}
