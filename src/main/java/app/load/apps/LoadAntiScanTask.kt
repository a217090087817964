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
class LoadAntiScanTask(private val panel: ResultPanel) {
    val malware = ArrayList<AppEntry>()
    val risky = ArrayList<AppEntry>()
    val unknown = ArrayList<AppEntry>()
    val safe = ArrayList<AppEntry>()

    // One vector is reused for every app; each permission and intent slot is rewritten per
    // app, so no flags carry over between apps.
    val features = FloatArray(2000)
    lateinit var permissions: JSONArray
    lateinit var intents: JSONArray

    /** Reads the model's feature lists and starts its interpreter; the APK check calls it too. */
    @Throws(IOException::class, JSONException::class)
    fun loadModel() {
        val context = panel.context
        val featureJson = ModelAssets.readFeatureJson(context)

        // A null label file fails here with a NullPointerException, which the JSONException
        // handler in execute does not catch.
        val root = JSONObject(featureJson!!)
        permissions = root.getJSONArray("permissions")
        intents = root.getJSONArray("intents")
        val options = Interpreter.Options()

        val modelBuffer = ModelAssets.loadModelFile(context)

        panel.interpreter = Interpreter(modelBuffer, options)
    }

    suspend fun execute() {
        try {
            loadModel()
            val context = panel.context
            val pm = panel.context.packageManager
            val packages = AppIconLoader.installedPackages(context)
            for ((i, info) in packages.withIndex()) {
                // System apps are skipped and appear in no result list.
                if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) continue

                val sdk = "${info.applicationInfo.targetSdkVersion}, ${SdkLabels.versionName(info.applicationInfo.targetSdkVersion)}"
                val appInfo = AppEntry(info.applicationInfo.loadLabel(pm).toString(),
                        info.packageName,
                        sdk,
                        info.applicationInfo.publicSourceDir,
                        AppIconLoader.fileSize(info.applicationInfo.sourceDir),
                        info.applicationInfo.uid.toString(),
                        AppIconLoader.installDate(info, panel.context),
                        AppIconLoader.updateDate(info, panel.context),
                        AppIconLoader.versionName(context, info.packageName),
                        info.applicationInfo.dataDir)

                appInfo.icon = info.applicationInfo.loadIcon(pm)
                panel.drawable = info.applicationInfo.loadIcon(pm)
                panel.items.postValue(info.applicationInfo.packageName)

                val appPermissions: ArrayList<String>
                try {
                    appPermissions = ModelAssets.readManifestValues(panel.context.createPackageContext(info.packageName, 0), "uses-permission")
                    val appActions = ModelAssets.readManifestValues(panel.context.createPackageContext(info.packageName, 0), "action")

                    classify(appInfo, appPermissions, appActions)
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
        Prefs.putString("number_found_safe", safe.size.toString() + " " + panel.context.getString(R.string.safe))
        Prefs.putString("number_found_malware", malware.size.toString() + " " + panel.context.getString(R.string.malware))
        Prefs.putString("number_found_risky", risky.size.toString() + " " + panel.context.getString(R.string.risky))
        Prefs.putString("number_found_unknown", unknown.size.toString() + " " + panel.context.getString(R.string.unknown))
        Prefs.putString("number_found", (malware.size + risky.size).toString())
        ResultLoadAnti.results = items
        // panel.context must be an Activity, otherwise the cast throws; finishing and launching run
        // on the main thread.
        withContext(Dispatchers.Main) {
            (panel.context as Activity).finish()
            panel.context.startActivity(Intent(panel.context, ResultLoadAnti::class.java))
        }
    }

    /**
     * Puts the app in the list of its verdict from the tags of its manifest: malware, risky or safe
     * by the model's score, unknown when nothing can be scored. loadModel must have run.
     */
    fun classify(appInfo: AppEntry, appPermissions: ArrayList<String>, appActions: ArrayList<String>) {
        var score: Float
        // With neither permissions nor actions declared there is nothing to score, so
        // the app is listed as unknown.
        if (appPermissions.isEmpty() && appActions.isEmpty()) {
            appInfo.prediction = panel.context.getString(R.string.unknown)
            unknown.add(appInfo)

        } else {
            var found = false
            for (j in 0 until permissions.length()) {
                if (appPermissions.contains(permissions.optString(j))) {
                    found = true
                    features[j] = 1f
                } else features[j] = 0f
            }

            // intent flags follow the permission flags in the feature vector
            for (j in 0 until intents.length()) {
                if (appActions.contains(intents.optString(j))) {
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
                panel.interpreter.run(features, percentage)
                score = percentage[0][0]
                appInfo.predictionScore = score
                appInfo.permissions = appPermissions
                // Boundaries are strict: exactly 0.75 counts as risky and exactly 0.5
                // as safe.
                if (score > 0.75) {
                    appInfo.prediction = panel.context.getString(R.string.malware)
                    malware.add(appInfo)
                } else if (score > 0.5) {
                    appInfo.prediction = panel.context.getString(R.string.risky)
                    risky.add(appInfo)
                } else {
                    appInfo.prediction = panel.context.getString(R.string.safe)
                    safe.add(appInfo)
                }
            } else {
                appInfo.prediction = panel.context.getString(R.string.unknown)
                unknown.add(appInfo)
            }
        }
    }
}
