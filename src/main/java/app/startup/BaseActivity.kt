/*
 * A base activity that, on creation, checks for a usable network and, only when one is found,
 * builds a request queue, starts the ad SDKs and queues a request whose callbacks can open NewApp
 * through NewAppLauncher. It also registers the permission launcher that startActivityIfPermitted
 * needs, fills the folder whitelist with standard public folders when the stored list is empty,
 * and saves the whitelist as JSON. attachBaseContext runs before onCreate and sets the shared
 * AppPrefs.preferences that the JSON save writes into. onResume refreshes FileSizeFormatter each
 * time the activity returns to the front.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import callbacks.LauncherCallback
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.gson.GsonBuilder
import storage.AppPrefs
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as PermissionContract
import app.whitelist.WhiteListStore
import http.RequestQueue
import httptools.CallbackRequest
import httptools.QueueFactory
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.suspended.NewApp
import midalix.phone.cleaner.config.Config
import java.io.File
import listeners.LauncherListener
import network.NetworkMonitor
import permissions.PermissionHelper
import utils.FileSizeFormatter

open class BaseActivity : AppCompatActivity() {

    /**
     * This is assigned in onCreate, so calling startActivityIfPermitted before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * This stays null unless onCreate finds a connection, so code that reads it must handle the
     * offline case.
     */
    var requestQueue: RequestQueue? = null
    val externalStorageDir: File = Environment.getExternalStorageDirectory()
    /**
     * Lazy, so the connectivity service is looked up once, on first use in onCreate, after a base
     * context exists.
     */
    val networkHelper by lazy {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        NetworkMonitor(manager)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The fragment replaces whatever is in duplicateContainer, and commit only schedules the
     * change rather than running it at once.
     */
    fun showFragment(fragment: BaseFragment) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.duplicateContainer, fragment, null)
        transaction.commit()
    }

    /**
     * Only when ensurePermission returns true does this pass dataType as the DATA_TYPE extra,
     * start the target and finish this activity; otherwise nothing is started.
     */
    fun startActivityIfPermitted(activityClass: Class<*>, dataType: String) {
        if (PermissionHelper.ensurePermission(this, requestPermissionLauncher)) {
            val intent = Intent(this, activityClass)
            intent.putExtra("DATA_TYPE", dataType)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only the first attach with a non-null context creates the shared preferences, and later
     * activities reuse that instance.
     */
    final override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        if (context != null && AppPrefs.preferences == null) {
            AppPrefs.preferences = context.getSharedPreferences("Preferences", DEFAULT_FLAGS)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val connectivityManager = networkHelper.connectivityManager
        var isConnected = false
        try {
            // From API 23 only wifi, cellular or ethernet transports count as connected, so a
            // network with none of these leaves isConnected false.
            if (Build.VERSION.SDK_INT >= 23) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                        isConnected = true
                    }
                }
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo?.isConnected == true) {
                    isConnected = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isConnected) {
            requestQueue = QueueFactory.newQueue(this)
            MobileAds.initialize(this, AdsInitListener())
            AudienceNetworkAds.initialize(this)
            val launcher = NewAppLauncher
            val request = CallbackRequest(LauncherCallback(launcher, 13), LauncherListener(launcher, 9))
            request.shouldCache = false
            // Assigned just above at 93, so the non-null assertion holds.
            val queue = requestQueue!!
            // Register the request with the queue, then route it to the cache or network queue
            request.requestQueue = queue
            // The set is locked while adding so the addition does not interleave with other code
            // that also locks on this set.
            synchronized(queue.currentRequests) {
                queue.currentRequests.add(request)
            }
            request.sequence = queue.sequenceGenerator.incrementAndGet()
            request.addMarker("add-to-queue")
            queue.sendRequestEvent(request, 0)
            // shouldCache was set to false at 98, so this request always goes to the network
            // queue.
            if (!request.shouldCache) {
                queue.networkQueue.add(request)
            } else {
                queue.cacheQueue.add(request)
            }
        }

        // The permission result is not acted on, so after a grant the caller has to trigger
        // startActivityIfPermitted again.
        requestPermissionLauncher = registerForActivityResult(PermissionContract()) { }

        // Seed the whitelist with the standard public folders when none is saved
        if (WhiteListStore.instance.loadWhiteList().isEmpty()) {
            // Each path is a folder under the external storage root, for example the root joined
            // with Music.
            val paths = arrayOf(
                File(externalStorageDir, "Music").path,
                File(externalStorageDir, "Podcasts").path,
                File(externalStorageDir, "Ringtones").path,
                File(externalStorageDir, "Alarms").path,
                File(externalStorageDir, "Notifications").path,
                File(externalStorageDir, "Pictures").path,
                File(externalStorageDir, "Movies").path,
                File(externalStorageDir, "Download").path,
                File(externalStorageDir, "DCIM").path,
                File(externalStorageDir, "Documents").path
            )
            val whiteListSet = paths.toList()
            // The defaults go into the cache, and the save below writes that cache.
            WhiteListStore.cache.addAll(whiteListSet)
        }

        // Persist the whitelist as JSON
        val whiteList = WhiteListStore.cache
        try {
            val gson = GsonBuilder().create()
            val prefs = AppPrefs.preferences
            val jsonStr = gson.toJson(whiteList)
            // This rewrites the whiteList key on every onCreate; if preferences were never set,
            // the assertion throws and the catch below only prints it.
            prefs!!.edit().putString("whiteList", jsonStr).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The three calls run in this order on every resume.
     */
    override fun onResume() {
        super.onResume()
        val utils = FileSizeFormatter
        utils.prepare(this)
        utils.refresh(this)
        utils.update(this)
    }

    /**
     * One shared function object serves both the callback and the listener, and only a true result
     * starts NewApp with the package name as an extra; FLAG_ACTIVITY_NEW_TASK lets the start work
     * from a context that is not an activity.
     */
    object NewAppLauncher : (Boolean, String) -> Unit {
        override fun invoke(result: Boolean, packageName: String) {
            if (result) {
                val intent = Intent(Config.instance, NewApp::class.java)
                intent.putExtra("configPackageName", packageName)
                val context = Config.instance!!
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
