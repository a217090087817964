/*
 * Shows a device-status dashboard: storage and RAM usage, CPU cores, media totals, scan-result
 * counts and the last-scan time, with buttons that hand clicks to separate listener classes.
 * Values come in three ways: onCreate takes them from the host MainActivity or the saved Bundle,
 * onCreateView fills the bars and counters, and onResume rebuilds the CPU grid and media totals on
 * every return. Each UI update runs in a coroutine on the main thread, so it runs after the
 * lifecycle method that launched it. onSaveInstanceState writes the fields under the same keys
 * onCreate reads back.
 */
package midalix.phone.cleaner.activity.fragment

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dashboard.DashboardClickListener
import app.dashboard.DashboardCoolClickListener
import app.dashboard.DashboardJunkClickListener
import app.dashboard.DashboardScanClickListener
import app.startup.BaseFragment
import app.ui.binding.FragmentDashboardBinding
import ads.AdmobConfig
import ads.FacebookConfig
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.main.MainActivity
import info.BuildInfo
import util.FileSizeFormatter
import adapter.CpuCoresAdapter
import model.CpuCore
import prefs.Prefs
import storage.AppPrefs
import mediastats.MediaStats

class Dashboard : BaseFragment() {
    /**
     * Set in onAttach, so it is ready before onCreate reads coresCount, cpuCoresList and appCount
     * from it.
     */
    private lateinit var mainActivity: MainActivity
    private lateinit var buildInfo: BuildInfo
    private lateinit var memoryInfo: ActivityManager.MemoryInfo
    private lateinit var manager: ActivityManager
    private lateinit var binding: FragmentDashboardBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = requireActivity() as MainActivity
    }

    /**
     * Decides the CPU grid width in onResume: 4 columns above 3 cores, 2 columns for 1 to 3 cores,
     * and no new layout manager at 0.
     */
    private var coresCount = 0
    private var cpuAdapter: CpuCoresAdapter? = null
    /**
     * Nullable because getParcelableArrayList can give null on restore; a null list leaves the CPU
     * grid without an adapter.
     */
    private var cpuCoresList: ArrayList<CpuCore>? = arrayListOf()

    /**
     * These three stay 0 until the onCreate coroutine or a restored Bundle fills them; a total of
     * 0 is treated as NO_VALUE and skips the percentage maths.
     */
    private var totalInternal = 0L
    private var usedInternal = 0L
    private var appCount = 0

    private var totalRAM = 0L
    private var usedRAM = 0L

    /**
     * Launches on Dispatchers.Main are posted to the main thread rather than run inline, so each
     * body runs only after the calling lifecycle method returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buildInfo = BuildInfo(requireContext())
        AdmobConfig (requireContext())
        FacebookConfig(requireContext())
        manager =
            requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Runs after the Bundle restore below, so the storage figures and app count it writes
        // replace any restored ones.
        scope.launch {
            val total = buildInfo.getTotalSize(Environment.getDataDirectory().path)
            val used = buildInfo.getUsedSize(Environment.getDataDirectory().path)
            val appCount = mainActivity.appCount
            this@Dashboard.usedInternal = used
            this@Dashboard.totalInternal = total
            this@Dashboard.appCount = appCount
        }

        // On restore, RAM figures come from the Bundle and are not re-read from ActivityManager,
        // so they show the values from before the restore.
        if (savedInstanceState != null) {
            coresCount = savedInstanceState.getInt("coresCount")
            cpuCoresList = savedInstanceState.getParcelableArrayList("cpuCoresList")
            usedInternal = savedInstanceState.getLong("usedInternal")
            totalInternal = savedInstanceState.getLong("totalInternal")
            appCount = savedInstanceState.getInt("appCount")
            usedRAM = savedInstanceState.getLong("usedRAM")
            totalRAM = savedInstanceState.getLong("totalRAM")

        } else {
            coresCount = mainActivity.coresCount
            cpuCoresList = mainActivity.cpuCoresList
            memoryInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memoryInfo)
            totalRAM = memoryInfo.totalMem
            // Used RAM is total minus available; with 8 GB total and 3 GB available this stores 5
            // GB, shown later as 5*100/8 = 62 % after integer division.
            usedRAM = memoryInfo.totalMem - memoryInfo.availMem
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the inflater and
        // container parameters go unused.
        binding = FragmentDashboardBinding.inflate(layoutInflater)
        val root: View = binding.root

        // Checks isAdded and a non-null context first, because by the time the posted body runs
        // the fragment may already be detached.
        scope.launch {
            val context = context
            if (isAdded && context != null) {
                // Guards the division by a zero total; with 32 GB used of 64 GB the bar gets
                // 32*100/64 = 50.
                if (totalInternal != NO_VALUE.toLong()) {
                    binding.progressStorage.progress = (usedInternal * 100 / totalInternal).toInt()
                    binding.txtIntPercent.text = "${(usedInternal * 100 / totalInternal).toInt()} %"
                }

                if (totalRAM != NO_VALUE.toLong()) {
                    binding.progressRam.progress = (usedRAM * 100 / totalRAM).toInt()
                    binding.ramstatus.text = "${FileSizeFormatter.formatSize(this@Dashboard.usedRAM)} / ${
                        FileSizeFormatter.formatSize(this@Dashboard.totalRAM)
                    }"
                    // Unlike the storage text, the RAM percentage is a Long printed without toInt,
                    // but the result is the same whole number.
                    binding.txtRamPercent.text = "${usedRAM * 100 / totalRAM} %"
                }

                // Sits outside the NO_VALUE check, so it shows formatted zeros when storage totals
                // are still 0.
                binding.txtInt1.text = "${FileSizeFormatter.formatSize(usedInternal)} / ${
                    FileSizeFormatter.formatSize(totalInternal)
                }"

                // Each default is "0 " plus a localized label, so the buttons read like "0 <safe>"
                // until scan counts have been stored under these keys.
                val numberFoundSafe: String = Prefs.getString("number_found_safe", "0 "+context.getString(R.string.safe))
                val numberFoundMalware: String = Prefs.getString("number_found_malware", "0 "+context.getString(R.string.malware))
                val numberFoundRisky: String = Prefs.getString("number_found_risky", "0 "+context.getString(R.string.risky))
                val numberFoundUnknown: String = Prefs.getString("number_found_unknown", "0 "+context.getString(R.string.unknown))


                binding.idsafebutton.text = numberFoundSafe
                binding.idmalwarebutton.text = numberFoundMalware
                binding.idriskybutton.text = numberFoundRisky
                binding.idunknownbutton.text = numberFoundUnknown
            }
        }

        // The integer picks which action the listener runs, so one listener class serves several
        // buttons by index; what each index does lives in those classes.
        binding.idmanageapps.setOnClickListener(DashboardClickListener(this, 0))
        binding.idscanButton.setOnClickListener(DashboardScanClickListener(this,0))
        binding.junkfiel.setOnClickListener(DashboardJunkClickListener(this, 0))
        binding.idrepairbuttonsystem.setOnClickListener(DashboardClickListener(this, 1))
        binding.idCpuinfo.setOnClickListener(DashboardCoolClickListener(this, 1))
        binding.duplicateFiles.setOnClickListener(DashboardScanClickListener(this,1))
        binding.idduplicateimage.setOnClickListener(DashboardJunkClickListener(this, 1))
        binding.idduplicatevideo.setOnClickListener(DashboardClickListener(this, 2))
        binding.idduplicatedocument.setOnClickListener(DashboardCoolClickListener(this, 2))
        binding.idduplicateaudio.setOnClickListener(DashboardScanClickListener(this, 2))
        binding.idcooler.setOnClickListener(DashboardCoolClickListener(this, 0))
        return root
    }

    override fun onResume() {
        super.onResume()
            scope.launch {
                // The adapter is rebuilt on every resume from the current list; a missing list or
                // context gives a null adapter and an empty grid.
                cpuAdapter = if (cpuCoresList != null && context != null) {
                    CpuCoresAdapter(context!!, cpuCoresList!!)
                } else {
                    null
                }

                // With 8 cores this gives 4 columns in 2 rows; with 2 cores, 2 columns in 1 row.
                if (coresCount > 3) {
                    binding.recyclerCpu.layoutManager = GridLayoutManager(context, 4)
                } else if (coresCount > 0) {
                    binding.recyclerCpu.layoutManager = GridLayoutManager(context, 2)
                }

                binding.recyclerCpu.isNestedScrollingEnabled = false
                binding.recyclerCpu.adapter = cpuAdapter

                // Placed after the grid setup, so the grid still updates when the fragment is
                // detached, but the media, last-scan and scan-count text is skipped.
                val context = context
                if (!isAdded || context == null) return@launch

                // Media totals are only counted when storage access is granted
                val haveAccess =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Environment.isExternalStorageManager()
                    } else {
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) ==
                                PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) ==
                                PackageManager.PERMISSION_GRANTED
                    }
                // Without access the four media fields and the overall total keep their previous
                // text.
                if (haveAccess) {
                    val mediaStats = MediaStats(context)

                    // Each call returns a count and a size pair, destructured here and fed to
                    // FileSizeFormatter for display.
                    val (docCount, docSize) = mediaStats.totalDocuments()
                    val (imgCount, imgSize) = mediaStats.totalImages()
                    val (vidCount, vidSize) = mediaStats.totalVideos()
                    val (audCount, audSize) = mediaStats.totalAudio()

                    binding.idtotalimage.text =
                        "${context!!.getString(R.string.total)} $imgCount \n(${
                            FileSizeFormatter.formatSize(
                                imgSize
                            )
                        } )"
                    binding.idtotalvideo.text =
                        "${context!!.getString(R.string.total)} $vidCount \n(${
                            FileSizeFormatter.formatSize(
                                vidSize
                            )
                        } )"
                    binding.idtotalaudio.text =
                        "${context!!.getString(R.string.total)} $audCount \n(${
                            FileSizeFormatter.formatSize(
                                audSize
                            )
                        } )"
                    binding.idtotaldocument.text =
                        "${context!!.getString(R.string.total)} $docCount \n(${
                            FileSizeFormatter.formatSize(
                                docSize
                            )
                        } )"
                    // Adds the four counts and the four sizes, so e.g. 10 images, 2 videos, 5
                    // audio and 3 documents show a total of 20.
                    binding.idtotalall.text =
                        " ${(this@Dashboard).requireContext().getString(R.string.total)} ${
                            (docCount + imgCount + audCount + vidCount)
                        } \n(${
                            FileSizeFormatter.formatSize(
                                (vidSize + imgSize + audSize + docSize)
                            )
                        } )"
                }
                // Falls back to the localized "never" string when no lastScan value has been
                // saved.
                binding.textscan.text = (requireContext().getString(R.string.lastscan)
                        + " : "
                        + AppPrefs.preferences.getString("lastScan", getString(R.string.never)))

                // Repeats the onCreateView reads so that counts stored while the fragment was
                // paused appear on return.
                val numberFoundSafe: String = Prefs.getString("number_found_safe", "0 "+context.getString(R.string.safe))
                val numberFoundMalware: String = Prefs.getString("number_found_malware", "0 "+context.getString(R.string.malware))
                val numberFoundRisky: String = Prefs.getString("number_found_risky", "0 "+context.getString(R.string.risky))
                val numberFoundUnknown: String = Prefs.getString("number_found_unknown", "0 "+context.getString(R.string.unknown))


                binding.idsafebutton.text = numberFoundSafe
                binding.idmalwarebutton.text = numberFoundMalware
                binding.idriskybutton.text = numberFoundRisky
                binding.idunknownbutton.text = numberFoundUnknown
        }
    }

        companion object{
            /**
             * Marks an unknown total; it is 0 so the percentage code never divides by zero.
             */
            const val NO_VALUE = 0
        }

    /**
     * Keys must match those read in onCreate, or restored fields fall back to 0 or null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("cpuCoresList", cpuCoresList)
        outState.putInt("coresCount", coresCount)
        outState.putLong("usedInternal", usedInternal)
        outState.putLong("totalInternal", totalInternal)
        outState.putInt("appCount", appCount)
        outState.putLong("usedRAM", usedRAM)
        outState.putLong("totalRAM", totalRAM)
    }
}
