/*
 * Shows live RAM and storage usage, with a line chart of used RAM that is sampled about once per
 * second. onCreate restores the saved figures or reads the data partition sizes, and onCreateView
 * parses /proc/meminfo, reads the system partition sizes, configures the chart and wires the
 * buttons. onResume starts a sampling loop in the view's lifecycle scope that updates the public
 * RAM fields, appends a chart point and signals the channel. onViewCreated collects that channel
 * with UsageCollector, which reads the same fields to refresh the texts. onPause cancels the loop
 * and onDestroy closes the channel and stops the helper thread.
 */
package midalix.phone.cleaner.activity.fragment

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ui.actions.ClickHandler
import app.startup.BaseFragment
import app.ui.binding.InfoBinding
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.main.MainActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ui.listener.ClickDispatcher
import info.BuildInfo
import app.dashboard.MemoryDetailsLoader
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.Boost

class Info : BaseFragment() {
    /**
     * Inflated once in onCreate rather than in onCreateView, so every call to onCreateView returns
     * this same root view.
     */
    lateinit var binding: InfoBinding
    var storageHelper: BuildInfo? = null
    var lineData: LineData? = null
    var lineDataSet: LineDataSet? = null
    var entryIndex = 0
    var activityManager: ActivityManager? = null
    var memoryInfo: ActivityManager.MemoryInfo? = null
    /**
     * Starts as an empty Job so that onPause can cancel something before onResume has launched the
     * real loop.
     */
    var job: Job = Job()
    var ramThread: HandlerThread? = HandlerThread("ramThread")
    var uiHandler: Handler? = null
    var outState: Bundle? = null

    /**
     * The RAM fields are overwritten on every tick by the sampling loop and read by
     * UsageCollector. The sizes are in bytes, as ActivityManager.MemoryInfo reports them.
     */
    var totalRam: Long = 0
    var usedRam: Long = 0
    var ramPercent = 0
    var sysPercent = 0
    var totalSys: Long = 0
    var usedSys: Long = 0
    var totalZram: Long = 0
    var usedZram: Long = 0
    var totalInternal: Long = 0
    var usedInternal: Long = 0
    var txtUsedRam: String? = null
    var txtUsedSys: String? = null
    var systemPath: String? = null
    var dataPath: String? = null
    /**
     * Each /proc/meminfo line is stored here, keyed by its lowercased label and in file order.
     */
    var meminfoMap: LinkedHashMap<String, String>? = null
    var isZramAvail = false

    /**
     * Holds the chart's RAM history across ticks, because every new LineDataSet is built over this
     * list.
     */
    val ramEntries = ArrayList<Entry>()

    /**
     * Uses the default rendezvous capacity, so trySend delivers only while the collector is
     * suspended waiting. If the collector is busy, that tick's signal is dropped.
     */
    val channel = Channel<Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val mainActivity = activity as MainActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storageHelper = context?.let { BuildInfo(it) }
        binding = InfoBinding.inflate(layoutInflater)
        outState = Bundle()
        ramThread!!.start()
        Handler(ramThread!!.looper)
        uiHandler = Handler(Looper.getMainLooper())
        if (context != null) {
            activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        }
        // The keys read here must match the ones written in onSaveInstanceState. The zram values
        // are read only when the saved flag says they were written.
        if (savedInstanceState != null) {
            ramPercent = savedInstanceState.getInt("progressRam")
            totalRam = savedInstanceState.getLong("totalRAM")
            usedRam = savedInstanceState.getLong("usedRAM")
            txtUsedRam = savedInstanceState.getString("txtUsedRam")
            sysPercent = savedInstanceState.getInt("progressSys")
            totalSys = savedInstanceState.getLong("totalSys")
            usedSys = savedInstanceState.getLong("usedSys")
            systemPath = savedInstanceState.getString("system")
            dataPath = savedInstanceState.getString("data")
            txtUsedSys = savedInstanceState.getString("txtUsedSys")
            usedInternal = savedInstanceState.getLong("usedInternal")
            totalInternal = savedInstanceState.getLong("totalInternal")
            isZramAvail = savedInstanceState.getBoolean("isZramAvail")
            if (isZramAvail) {
                usedZram = savedInstanceState.getLong("usedZRAM")
                totalZram = savedInstanceState.getLong("totalZRAM")
            }
        } else {
            // On a fresh start, only the data partition sizes are computed here; the system
            // partition sizes are computed in onCreateView.
            totalInternal = storageHelper!!.getTotalSize(Environment.getDataDirectory().path)
            usedInternal = storageHelper!!.getUsedSize(Environment.getDataDirectory().path)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = binding.root
        systemPath = Environment.getRootDirectory().path
        dataPath = Environment.getDataDirectory().path
        storageHelper!!
        meminfoMap = LinkedHashMap()
        try {
            // Example: the line "MemTotal:  3891234 kB" becomes the key "memtotal" with the value
            // "3891234 ". The value keeps a trailing space because the text is trimmed before "kB"
            // is removed.
            val bufferedReader = BufferedReader(FileReader(File("/proc/meminfo")))
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                // dropLastWhile strips empty trailing pieces left by the split, so parts[1] is the
                // text after the first colon.
                val parts = line?.split(":".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray() // Split by ':'
                meminfoMap!![parts!![0].trim().lowercase(Locale.getDefault())] =
                    parts[1].trim().replace("kB", "").lowercase(Locale.getDefault())
            }
            bufferedReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The cast holds because systemPath is assigned a few lines above.
        totalSys = storageHelper!!.getTotalSize(systemPath  as String)
        usedSys = storageHelper!!.getUsedSize(systemPath as String)
        with(binding) {
            lineChartLiner.isDragEnabled = true
            lineChartLiner.setLogEnabled(true)
            lineChartLiner.setScaleEnabled(true)
            lineChartLiner.setBorderColor(Color.parseColor("#3B5996"))
            lineChartLiner.setTouchEnabled(true)
            lineChartLiner.setNoDataText("")
            lineChartLiner.xAxis.mDrawAxisLine = true
            lineChartLiner.axisLeft.mDrawAxisLine = true
            lineChartLiner.xAxis.mDrawGridLines = true
            lineChartLiner.axisLeft.mDrawGridLines = true
            lineChartLiner.axisRight.mDrawGridLines = true
            lineChartLiner.description.mEnabled = false
            lineChartLiner.xAxis.mDrawLabels = true
            lineChartLiner.xAxis.mTextColor = Color.parseColor("#3B5996")
            lineChartLiner.axisLeft.mDrawLabels = false
            lineChartLiner.axisRight.mDrawLabels = false
            lineChartLiner.axisRight.mDrawZeroLine = true
            lineChartLiner.axisRight.mAxisLineColor = Color.parseColor("#3B5996")
            lineChartLiner.axisRight.mLabelCount = 5
            lineChartLiner.axisRight.mTextColor = Color.parseColor("#3B5996")
            lineChartLiner.legend.mEnabled = true
            lineChartLiner.setVisibleXRangeMaximum(3f)
        }

        binding.idfunctionram.setOnClickListener(
            ClickDispatcher(
                this, 4
            )
        )
        binding.idstorage.setOnClickListener(
            ClickHandler(this, 7)
        )
        binding.idboost.setOnClickListener(
            View.OnClickListener { openActivity(Boost::class.java, "BOOST") }
        )
        return rootView
    }

    /**
     * Closing the channel completes the receiveAsFlow collection. The thread is quit and nulled so
     * it is not reused after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        channel.close()
        job.cancel(CancellationException("Fragment destroyed"))
        ramThread?.quitSafely()
        ramThread = null
    }

    override fun onPause() {
        super.onPause()
        // Cancels only the current sampling loop. The next onResume assigns a fresh job, so a
        // pause and resume restarts sampling.
        job.cancel(null)
    }

    /**
     * Writes the zram sizes only when isZramAvail is set, mirroring the conditional read in
     * onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("progressRam", ramPercent)
        outState.putLong("totalRAM", totalRam)
        outState.putLong("usedRAM", usedRam)
        outState.putString("txtUsedRam", txtUsedRam)
        outState.putInt("progressSys", sysPercent)
        outState.putLong("totalSys", totalSys)
        outState.putLong("usedSys", usedSys)
        outState.putString("system", systemPath)
        outState.putString("data", dataPath)
        outState.putLong("usedInternal", usedInternal)
        outState.putLong("totalInternal", totalInternal)
        outState.putString("txtUsedSys", txtUsedSys)
        outState.putBoolean("isZramAvail", isZramAvail)
        if (isZramAvail) {
            outState.putLong("usedZRAM", usedZram)
            outState.putLong("totalZRAM", totalZram)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts the sampling loop in the view's scope; onPause cancels it through job.
        job = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                // Checked on every pass so the loop stops once onPause or onDestroy cancels the
                // job.
                val isActive = coroutineContext[Job]?.isActive != false
                if (!isActive) break
                memoryInfo = ActivityManager.MemoryInfo()
                activityManager?.getMemoryInfo(memoryInfo)
                totalRam = memoryInfo!!.totalMem
                usedRam = totalRam - memoryInfo!!.availMem
                // Example: with 4 GB total and 1 GB available, usedRam is 3 GB and ramPercent is
                // 300/4 = 75.
                ramPercent = ((100 * usedRam) / totalRam).toInt()
                // A fresh data set is built and styled every tick, so its line width, colours and
                // drawing flags must be set again each time.
                lineDataSet = LineDataSet(ramEntries, getContext()?.getString(R.string.ram))
                Log.e("LineDataSet", "Circle radius cannot be < 0.5")
                lineDataSet!!.setCircleRadius(0f)
                lineDataSet!!.setLineWidth(0.6f)
                lineDataSet!!.setColor(Color.parseColor("#3B5996"))
                lineDataSet!!.setCircleColor(Color.parseColor("#3B5996"))
                val colors = lineDataSet!!.mColors
                colors.clear()
                colors.add(Color.parseColor("#3B5996"))
                lineDataSet!!.mDrawCircles = false
                lineDataSet!!.mDrawValues = false
                lineDataSet!!.mMode = 4
                lineDataSet!!.setCubicIntensity(0.6f)
                lineData = LineData(lineDataSet)
                binding.lineChartLiner.setData(lineData)
                // entryIndex rises by two per tick, so the plotted x values go 1, 3, 5 and so on
                // from a start of 0.
                entryIndex++
                // Tell the collector to refresh the RAM texts
                channel.trySend(1)
                val newEntry = Entry(entryIndex.toFloat(), usedRam.toFloat())
                lineDataSet!!.addEntry(newEntry)
                lineDataSet!!.setLineWidth(2f)
                // Drop the oldest point once more than 15 are shown
                if (lineDataSet!!.getEntryCount() > 15) {
                    if (lineDataSet!!.getEntryCount() > 0) {
                        // Only one entry, the oldest, is removed per tick, which keeps the count
                        // at 15 once that size is reached.
                        val firstEntry = lineDataSet!!.getEntryForIndex(0)
                        if (firstEntry != null) {
                            val list: MutableList<Entry?> = lineDataSet!!.mEntries
                            if (list != null && list.remove(firstEntry)) {
                                // Recomputing the minimum and maximum after the removal keeps the
                                // axis range matched to the remaining points.
                                lineDataSet!!.calcMinMax()
                            }
                        }
                    }
                }
                // The chart data and then the view are notified so that the appended and trimmed
                // entries are redrawn.
                lineData!!.notifyDataChanged()
                activity?.runOnUiThread(Runnable { binding.lineChartLiner.notifyDataSetChanged() })
                entryIndex++
                outState!!.putInt("update", 1)
                // The shared outState bundle is attached to a message posted to the main-looper
                // handler.
                val msg = Message()
                msg.data = outState
                uiHandler!!.sendMessage(msg)
                // Sets the one-second sampling period. It is also a suspension point where
                // cancellation from onPause takes effect.
                delay(1000L)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs for the life of the view, turning each channel signal into a
            // UsageCollector.emit call.
            channel.receiveAsFlow().collect(UsageCollector(this@Info))
        }
        viewLifecycleOwner.lifecycleScope.launch { MemoryDetailsLoader(this@Info).load() }
    }

    companion object {
        const val START_INDEX = 0
    }
}
