/*
 * Hosts the main navigation screen: a NavHostFragment driven by a SmoothBottomBar. It also handles
 * startup side tasks. In onCreate, run copies the launch extras into public fields before the
 * layout is inflated. Ads are then set up and their stored IDs printed. The app asks Play for an
 * update, starting an immediate flow if one is available or in progress, and asks for an in-app
 * review. Every onResume checks a stored flag and may replace this screen with NewApp.
 * intentThread is started in onCreate and quit in onDestroy.
 */
package midalix.phone.cleaner.activity.main

import ads.AdmobConfig
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.widget.PopupMenu
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.startup.BaseActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import model.CpuCore
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.suspended.NewApp
import midalix.phone.cleaner.config.Config
import prefs.Prefs
import storage.AppPrefs
import model.TestItem
import app.ui.binding.SummaryBinding
import midalix.phone.cleaner.utils.navigation.SmoothBottomBar

/**
 * run reads the launch extras before the tabs are created, since Dashboard and Hardware read them
 * in their onCreate.
 */
class MainActivity : BaseActivity() , Runnable {
     companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var navController: NavController
    var reviewInfo: ReviewInfo? = null
    var updateManager: AppUpdateManager? = null
    private var reviewManager: ReviewManager? = null
    private lateinit var binding: SummaryBinding
    /**
     * These fields are filled from the launch intent by run. If an extra is missing, coresCount
     * becomes 2 and appCount becomes 0. The two lists become null, because
     * getParcelableArrayListExtra returns null for an absent key, which replaces the empty lists
     * set here.
     */
    var coresCount: Int= 0
    var cpuCoresList: java.util.ArrayList<CpuCore>? = java.util.ArrayList()
    var appCount: Int= 0
    var testList : java.util.ArrayList<TestItem>?= java.util.ArrayList()
    private val intentThread = HandlerThread("intentThread")
    override fun onSupportNavigateUp(): Boolean {
        // If the nav controller has nothing to pop, the default up handling runs.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            elevation = 0f
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        intentThread.start()
        // run is called directly here, so it executes synchronously on the main thread, not on
        // intentThread.
        run()
        binding = SummaryBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        AdmobConfig(this)
        AdmobConfig.setup(this)
        
        // Debug logging for Ad IDs
        val std = System.out
        std.println("robin banner : " + Prefs.getString("bannerAdmob", "YOUR_ADMOB_BANNER_UNIT_ID"))
        std.println("robin init : " + Prefs.getString("initAdmob", "YOUR_ADMOB_INIT_UNIT_ID"))
        std.println("robin native : " + Prefs.getString("nativeAdmob", "YOUR_ADMOB_NATIVE_UNIT_ID"))
        std.println("robin limit : " + Prefs.isLimitAdmob())
        std.println("robin facebook : " + Prefs.getString("initFacebook", "YOUR_FACEBOOK_PLACEMENT_ID"))

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val popupMenu = PopupMenu(this, null)
        popupMenu.inflate(R.menu.menu_bottom)
        val menu = popupMenu.menu
        (binding.headerView as SmoothBottomBar).setupWithNavController(navController)
        updateManager = AppUpdateManagerFactory.create(this)
        val appUpdateManager = updateManager
        if (appUpdateManager != null) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            if (appUpdateInfoTask != null) {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            appUpdateInfo.availableVersionCode()
                            // startUpdateFlowForResult can throw if the update intent cannot be
                            // sent. The empty catch keeps startup going in that case.
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 1)
                        } catch (e: Exception) {
                        }
                    }
                }
                appUpdateInfoTask.addOnFailureListener { e ->
                    e.printStackTrace()
                }
            }
        }

        reviewManager = ReviewManagerFactory.create(this)
        // A review is requested on every creation and launched as soon as the info arrives. Play
        // itself decides whether the dialog is actually shown.
        val task = reviewManager!!.requestReviewFlow()
        task.addOnSuccessListener { info ->
            reviewInfo = info
            if (reviewInfo != null) {
                val flow = reviewManager!!.launchReviewFlow(this, reviewInfo!!)
                flow.addOnSuccessListener {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        intentThread.quit()
    }
    override fun onResume() {
        super.onResume()
        // The redirect needs both a non-null Config.instance and the isNewAppEnabled flag. The
        // stored configPackageName, which may be null, goes to NewApp, and finish drops this
        // activity. AppPrefs.preferences is dereferenced with !!, so it must be initialized before
        // this screen resumes.
        if (Config.instance != null) {
            if (AppPrefs.preferences!!.getBoolean("isNewAppEnabled", false)) {
                startActivity(Intent(this, NewApp::class.java).putExtra("configPackageName", AppPrefs.preferences!!.getString("configPackageName", null)))
                finish()
            }
        }
    }
    override fun run() {
        // When the activity has no intent, every field keeps its initial value.
        intent?.let {
            coresCount = it.getIntExtra("coresCount", 2)
            cpuCoresList = it.getParcelableArrayListExtra("cpuCoresList")
            it.getLongExtra("totalRAM", 0L)
            it.getLongExtra("freeRam", 0L)
            it.getLongExtra("usedRAM", 0L)
            testList = it.getParcelableArrayListExtra("testList")
            appCount = it.getIntExtra("appCount", 0)
        }
    }


}
