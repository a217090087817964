/*
 * Runs a timed repair screen. onCreate starts a live RAM chart sampled on a main-thread handler
 * and reads storage and RAM totals. It then hands off a background thread that scans processes
 * with RamBooster, asks the system to free storage, and walks every launchable app twice, posting
 * per-app UI updates. A volatile isActive flag, cleared by Back and onPause, stops the app loops
 * and the closing interstitial. mainHandler carries both the chart loop and the per-app updates,
 * so clearing it stops both together.
 */
package midalix.phone.cleaner.activity.repair

import android.app.ActivityManager
import android.content.pm.IPackageDataObserver
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import ads.AdmobConfig
import ads.FacebookConfig
import app.startup.BaseActivity
import chart.ChartFillFormatter
import databinding.RepairBinding
import info.BuildInfo
import midalix.phone.cleaner.R
import memory.RamBooster
import app.repair.AppInfoUpdater
import app.repair.CacheSizeLogger
import app.repair.IconUpdater
import app.repair.RepairFinishCallback
import app.repair.RepairFinishTask
import prefs.Prefs
import util.FileSizeFormatter
import java.io.File
import java.util.ArrayList
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class Repair : BaseActivity() {

    /**
     * Set in onCreate before any handler or thread touches it. The worker thread updates its
     * progress bars directly.
     */
    lateinit var binding: RepairBinding
    /**
     * Byte counts: storage comes from BuildInfo for the data partition, RAM from
     * ActivityManager.MemoryInfo. All four are saved to and restored from the instance state.
     */
    var totalInternalStorage: Long = 0L
    var usedInternalStorage: Long = 0L
    var totalRAM: Long = 0L
    var usedRAM: Long = 0L
    /**
     * Created on the repair thread, dereferenced with !! by ProcessScanListener, and set back to
     * null by ScanCallback.onScanDone.
     */
    var ramBooster: RamBooster? = null
    /**
     * Built in onCreate before the repair thread starts, because its finish step reads these.
     */
    private lateinit var admobConfig: AdmobConfig
    private lateinit var facebookConfig: FacebookConfig
    private val buildInfo = BuildInfo(this)
    /**
     * Both handlers post to the main looper. removeCallbacksAndMessages(null) drops only messages
     * sent through the handler it is called on, so clearing uiHandler in onPause leaves
     * mainHandler's work running.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Written on the UI thread and polled by the worker and finish threads. Volatile makes the
     * cleared value visible to them.
     */
    @Volatile
    private var isActive = true

    /** The thread that runs the repair, started on the UI thread by ActionTask's else branch. */
    open class RepairThread : Thread()

    /** Built by RepairWorker as the screen opens: resets the repair panel (DispatchTask's else branch). */
    inner class RepairTask {
        init {
            runOnUiThread(tasks.DispatchTask(this@Repair, 9))
        }
    }

    /**
     * Passed to freeStorageAndNotify. Prints the reported outcome together with the package name
     * it receives.
     */
    class CacheClearObserver : IPackageDataObserver.Stub() {
        override fun onRemoveCompleted(packageName: String, succeeded: Boolean) {
            if (succeeded) {
                println("$packageName Cache clear successfully")
            } else {
                println("$packageName Cache Clear Fails")
            }
        }
    }

    /**
     * Resolves the reported package to its ApplicationInfo and hands it, with the cache size, to
     * CacheSizeLogger on the UI thread. A package that no longer exists throws
     * NameNotFoundException; that is printed and the report is dropped.
     */
    inner class CacheSizeObserver : IPackageStatsObserver.Stub() {
        override fun onGetStatsCompleted(stats: PackageStats, succeeded: Boolean) {
            try {
                val cacheSize = stats.cacheSize
                val packageName = stats.packageName
                val applicationInfo = packageManager!!.getApplicationInfo(packageName, 0)
                runOnUiThread(CacheSizeLogger(applicationInfo, this@Repair, cacheSize))
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    // freeStorageAndNotify is a hidden API, so it is looked up by reflection
    fun freeStorage() {
        // Scans PackageManager's public methods for a two-argument freeStorageAndNotify. If none
        // matches, the loop ends without a call. Any exception from the lookup or from invoke is
        // caught and printed.
        try {
            val packageManagerMethods = PackageManager::class.java.methods
            for (method in packageManagerMethods) {
                if ("freeStorageAndNotify" == method.name && method.parameterTypes.size == 2) {
                    // Long.MAX_VALUE requests as many bytes as possible; the observer receives the
                    // outcome.
                    val params = arrayOf(Long.MAX_VALUE, CacheClearObserver())
                    method.invoke(packageManager, *params)
                    // Only the (long, observer) overload takes these arguments; it runs once.
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the grey path label on the calling thread but attaches it on the UI thread, so the
     * returned view may not be in the container yet.
     */
    @Synchronized
    fun addFileView(file: File): AppCompatTextView {
        val textView = createTextView(Color.parseColor("#999999"), file.absolutePath)
        runOnUiThread { binding.container.addView(textView) }
        return textView
    }

    /**
     * Returns a detached label with the given color and text and 3 px of padding on every side.
     */
    @Synchronized
    fun createTextView(color: Int, text: String): AppCompatTextView {
        val textView = AppCompatTextView(this, null)
        textView.setTextColor(color)
        textView.text = text
        textView.setPadding(3, 3, 3, 3)
        return textView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RepairBinding.bind(layoutInflater.inflate(R.layout.repair_activity, null, false))
        setContentView(binding.root)
        val worker = RepairWorker(this)
        worker.start()
        filesDir
        cacheDir
        binding.lineChartLiner.isDragEnabled = true
        binding.lineChartLiner.setLogEnabled(true)
        binding.lineChartLiner.setScaleEnabled(true)
        val color: Int = Color.parseColor("#3B5996")
        binding.lineChartLiner.setBorderColor(color)
        binding.lineChartLiner.setTouchEnabled(true)
        binding.lineChartLiner.setNoDataText("")
        binding.lineChartLiner.xAxis.mDrawAxisLine = true
        binding.lineChartLiner.axisLeft.mDrawAxisLine = true
        binding.lineChartLiner.xAxis.mDrawGridLines = true
        binding.lineChartLiner.axisLeft.mDrawGridLines = true
        binding.lineChartLiner.axisRight.mDrawGridLines = true
        binding.lineChartLiner.description.mEnabled = false
        binding.lineChartLiner.xAxis.mDrawLabels = true
        binding.lineChartLiner.xAxis.mTextColor = Color.parseColor("#3B5996")
        binding.lineChartLiner.axisLeft.mDrawLabels = true
        binding.lineChartLiner.axisRight.mDrawLabels = true
        binding.lineChartLiner.axisRight.mDrawZeroLine = true
        binding.lineChartLiner.axisRight.mAxisLineColor = Color.parseColor("#3B5996")
        binding.lineChartLiner.axisRight.mLabelCount = 5
        binding.lineChartLiner.axisRight.mTextColor = Color.parseColor("#3B5996")
        binding.lineChartLiner.legend.mEnabled = true
        // The visible window starts at 3 x units and is widened to 120 once samples are appended.
        binding.lineChartLiner.setVisibleXRangeMaximum(3f)
        // Adds a RAM usage sample (percent of the heap limit) to the chart every 700 ms
        mainHandler.post(object : Runnable {
            override fun run() {
                val runtime: Runtime = Runtime.getRuntime()
                val totalMemory: Long = runtime.totalMemory()
                val freeMemory: Long = runtime.freeMemory()
                val maxMemory: Long = runtime.maxMemory() / 1048576L
                // Values are truncated to whole MB before the percentage is taken. With 64 MB
                // total, 16 MB free and a 256 MB limit: 48 * 100 / 256 = 18.
                val totalUsed = (totalMemory - freeMemory) / 1048576L * 100 / maxMemory
                val data: LineData? = binding.lineChartLiner.data as LineData?
                if (data != null) {
                    // Dataset 0 is normally the one the else branch created. This path rebuilds it
                    // with the same styling if the chart data holds no sets.
                    var set: ILineDataSet? = data.getDataSetByIndex(0)
                    if (set == null) {
                        set = LineDataSet(ArrayList(), getString(R.string.ramuage))
                        set.mMode = 3
                        set.setCubicIntensity(0.2f)
                        set.mDrawFilled = true
                        set.mDrawCircles = false
                        set.setLineWidth(1.8f)
                        set.setCircleRadius(4f)
                        set.setCircleColor(Color.parseColor("#3B5996"))
                        set.mHighLightColor = Color.rgb(244, 117, 117)
                        set.setColor(Color.parseColor("#3B5996"))
                        set.mFillColor = Color.parseColor("#3B5996")
                        set.mFillAlpha = 100
                        set.mDrawHorizontalHighlightIndicator = false
                        set.mFillFormatter = ChartFillFormatter(binding.lineChartLiner, 13)
                        data.calcMinMax(set)
                        data.mDataSets.add(set)
                    }
                    // x is the set's current entry count, so samples land at 0, 1, 2 and so on. A
                    // 120-unit window at 700 ms per sample shows about 84 seconds, and moveViewToX
                    // keeps the newest point in view.
                    data.addEntry(Entry(set.getEntryCount(), totalUsed.toFloat()))
                    data.notifyDataChanged()
                    binding.lineChartLiner.notifyDataSetChanged()
                    binding.lineChartLiner.setVisibleXRangeMaximum(120f)
                    binding.lineChartLiner.moveViewToX(data.getEntryCount())
                } else {
                    // No chart data yet: start it with the first sample
                    val entries = ArrayList<Entry>()
                    entries.add(Entry(0.0f, totalUsed.toFloat()))
                    val set = LineDataSet(entries, getString(R.string.ramuage))
                    set.mMode = 3
                    set.setCubicIntensity(0.2f)
                    set.mDrawFilled = true
                    set.mDrawCircles = false
                    set.setLineWidth(1.8f)
                    set.setCircleRadius(4f)
                    set.setCircleColor(Color.parseColor("#3B5996"))
                    set.mHighLightColor = Color.rgb(244, 117, 117)
                    set.setColor(Color.parseColor("#3B5996"))
                    set.mFillColor = Color.parseColor("#3B5996")
                    set.mFillAlpha = 100
                    set.mDrawHorizontalHighlightIndicator = false
                    set.mFillFormatter = ChartFillFormatter(binding.lineChartLiner, 1)
                    binding.lineChartLiner.setData(LineData(set))
                }
                // Reschedules itself; the back callback and onDestroy stop it, by clearing every
                // mainHandler callback.
                mainHandler.postDelayed(this, 700)
            }
        })

        if (supportActionBar != null) {
            supportActionBar!!.setElevation(0.0f)
            supportActionBar!!.setTitle(getString(R.string.midalix))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }
        admobConfig = AdmobConfig(this)
        facebookConfig = FacebookConfig(this)
        AdmobConfig.initialize(this)
        // The callback is enabled, so it replaces default back handling and must end the activity
        // itself. Setting isActive to false lets the worker loops break after their current sleep
        // and makes the finish step skip the interstitial.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                mainHandler.removeCallbacksAndMessages(null)
                isActive = false
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
        if (savedInstanceState != null) {
            usedInternalStorage = savedInstanceState.getLong("usedInternal")
            totalInternalStorage = savedInstanceState.getLong("totalInternal")
            totalRAM = savedInstanceState.getLong("totalRAM")
            usedRAM = savedInstanceState.getLong("usedRAM")
        } else {
            // First launch: the total and used bytes are both measured on
            // Environment.getDataDirectory().
            var dataPath = Environment.getDataDirectory().path
            totalInternalStorage = buildInfo.getTotalSize(dataPath)
            dataPath = Environment.getDataDirectory().path
            usedInternalStorage = buildInfo.getUsedSize(dataPath)
        }
        // RAM is read fresh on every create, so the restored totalRAM and usedRAM are overwritten.
        // Used RAM is total minus available.
        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        totalRAM = memoryInfo.totalMem
        usedRAM = totalRAM - memoryInfo.availMem
        val repairThread: Thread = object : RepairThread() {
            override fun run() {
                // If isActive is already false when the thread runs, the whole repair is skipped.
                if (isActive) {
                    startCleanMemory()
                    return
                }
            }


            fun startCleanMemory() {
                // The listener and callback are set before scan() so they receive its results.
                ramBooster = RamBooster(this@Repair)
                ramBooster!!.reset()
                ramBooster!!.setProcessScanListener(ProcessScanListener(this@Repair))
                ramBooster!!.setScanCallback(ScanCallback(this@Repair))
                ramBooster!!.scan()
                freeStorage()
                val packages: MutableList<PackageInfo>
                // API 33 and up use the PackageInfoFlags overload; older releases take int flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packages = packageManager.getInstalledPackages(
                        PackageManager.PackageInfoFlags.of(
                            PackageManager.GET_META_DATA.toLong()
                        )
                    )
                } else {
                    packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
                }

                // Packages without a launch intent are left out of both passes.
                val launchablePackages = mutableListOf<PackageInfo>()
                for (pkg in packages) {
                    if (packageManager.getLaunchIntentForPackage(pkg.packageName) != null) {
                        launchablePackages.add(pkg)
                    }
                }
                // Max is size - 1 because progress is set to the 0-based index. With 10 launchable
                // apps, both bars run from 0 to 9.
                binding.progressrp.setMax(launchablePackages.size - 1)
                binding.progressboot.setMax(launchablePackages.size - 1)
                binding.progressstorage.setMax(1)

                var index = 0

                // Each app's update is posted to mainHandler and then the thread sleeps 210 ms.
                // isActive is checked only after the sleep.
                for (packageInfo in launchablePackages) {
                    index++
                    val appInfo = packageInfo.applicationInfo
                    val bootName = appInfo.loadLabel(packageManager)
                    val pkgName: String = appInfo.packageName.toString()
                    binding.progressrp.setProgress(index - 1)

                    mainHandler.post(AppInfoUpdater(this@Repair, pkgName, bootName.toString(), packageInfo))
                    SystemClock.sleep(210)
                    if (!isActive) {
                        break
                    }
                }

                // Second pass, at 180 ms per app. With 20 launchable apps, the first pass takes
                // about 4.2 s and this one about 3.6 s.
                var index2 = 0
                for (packageInfo in launchablePackages) {
                    index2++

                    val packageName = packageInfo.applicationInfo.packageName
                    binding.progressboot.setProgress(index2 - 1) // 0-based index
                    mainHandler.post(IconUpdater(this@Repair, packageName, index2 - 1, launchablePackages))
                    SystemClock.sleep(180)
                    if (!isActive) {
                        break
                    }
                }

                // The finish shows the interstitial, then the done screen; not after Back.
                val finishThread = Thread {
                    // The extra thread only hops back to the UI thread. isActive is rechecked
                    // there because onPause may also have cleared it during the passes.
                    runOnUiThread {
                        if (!isActive) return@runOnUiThread
                        // When Prefs.isLimitAdmob() is false, the AdMob interstitial runs with
                        // RepairFinishTask; otherwise the Facebook one runs with
                        // RepairFinishCallback.
                        if (!Prefs.isLimitAdmob()) admobConfig.showInterstitial(RepairFinishTask(this@Repair))
                        else facebookConfig.showInterstitial(RepairFinishCallback(this@Repair))
                    }
                }
                finishThread.start()

            }
        }
        runOnUiThread(tasks.ActionTask(repairThread, 24))
    }

    /**
     * No shown code sets isActive back to true. Once the screen is paused, returning to it neither
     * restarts nor continues the repair.
     */
    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacksAndMessages(null)
        isActive = false
    }
    /**
     * Drops the chart loop and any app updates still queued on mainHandler, so none of them run
     * after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }
    /**
     * On every return, rebuilds the Android release and SDK line, and the storage line from the
     * stored byte counts formatted by FileSizeFormatter.
     */
    override fun onResume() {
        super.onResume()
        var androidText =
            getString(R.string.android) + " : " + Build.VERSION.RELEASE + " - " + getString(R.string.sdkversion) + " (\t" + Build.VERSION.SDK_INT + "\t)"
        binding.titleandroid.setText(androidText)
        val builder = StringBuilder()
        val storageText =
            FileSizeFormatter.formatSize(usedInternalStorage) + ' ' + getString(R.string.usof) + ' ' + FileSizeFormatter.formatSize(
                totalInternalStorage
            )
        builder.append(storageText)
        binding.totalstorage.setText(builder.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("usedInternal", usedInternalStorage)
        outState.putLong("totalInternal", totalInternalStorage)
        outState.putLong("totalRAM", totalRAM)
        outState.putLong("usedRAM", usedRAM)
    }

}
