/*
 * Shows a checklist of apps with recent usage and, when the user taps the screen, runs a cleanup
 * task and moves on to the shared finish screen. Control runs in order: onCreate inflates the
 * layout and records a timestamp, then onResume compares that timestamp with the stored
 * BATTERY_SAVER_TIMER value. If the timestamp is later, it builds the list from getUsedApps and
 * wires the adapter's callbacks back to this activity. If not, it skips the list and forwards
 * straight to DoneActivity.
 */
package midalix.phone.cleaner.activity.fragment.coolBoost.saver

import apps.check.AppCheckAdapter
import ads.AdmobConfig
import ads.FacebookConfig
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.startup.BaseActivity
import midalix.phone.cleaner.activity.finish.DoneActivity
import java.util.Calendar
import java.util.Collections
import applist.AppFilter
import applist.AppSorter
import app.work.TaskRunner
import prefs.Prefs
import app.ui.binding.SaverBinding

class Saver : BaseActivity(), AppFilter, AppSorter {
    private lateinit var calendar: Calendar
    @JvmField var adapter: AppCheckAdapter? = null
    private val appNames = ArrayList<String>()
    lateinit var admobConfig:AdmobConfig
    lateinit var facebookConfig: FacebookConfig
    companion object {
        const val DEFAULT_VALUE = 0
    }
    val binding by lazy { SaverBinding.inflate(layoutInflater) }
    /**
     * Collects package names from usage stats for the window from 50 minutes ago until now,
     * leaving out this app's own package. Returns an empty list when the query gives no entries.
     */
    fun getUsedApps(): ArrayList<String> {
        val usedAppList = ArrayList<String>()
        val manager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
        val calendar = Calendar.getInstance()
        // The start of the window is 50 minutes before the call. With INTERVAL_DAILY, the system
        // returns the daily buckets that overlap this range.
        calendar.add(Calendar.MINUTE, -50)
        val stats = manager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY, calendar.timeInMillis,
            System.currentTimeMillis()
        )
        try {
            if (stats.isNotEmpty()) {
                for (usageStats in stats) {
                    if (usageStats.packageName != packageName) {
                        usedAppList.add(usageStats.packageName)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return usedAppList
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        admobConfig = AdmobConfig(this)
        facebookConfig = FacebookConfig(this)
        supportActionBar?.apply {
            elevation = 0f
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        // The time is taken once, at creation. onResume compares this creation time, not the time
        // of each resume, with the stored timer.
        calendar = Calendar.getInstance()
    }
    override fun onResume() {
        super.onResume()
        val currentTime: Long = calendar.timeInMillis
        if (currentTime > Prefs.getLong("BATTERY_SAVER_TIMER")) {
            if (!getUsedApps().isEmpty()) appNames.addAll(getUsedApps())
            adapter = AppCheckAdapter(
                this,"BOOST"
            )
            val layoutManager = LinearLayoutManager(baseContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.recyclerViewVirus.layoutManager = layoutManager
            binding.recyclerViewVirus.adapter = adapter
            // Both callbacks come back to this activity, through onDataReceived and onReady below.
            adapter!!.dataListener = this@Saver
            adapter!!.readyListener = this@Saver
            if (!getUsedApps().isEmpty()) {
                val list: MutableList<String> = getUsedApps().toMutableList()
                // take clamps to the list size. For example, with 10 used apps and a draw of 12,
                // all 10 shuffled apps are shown; with 20 apps and a draw of 3, only 3 are shown.
                Collections.shuffle(list)
                // Show a random number (3..17) of the recently used apps
                val selected = list.take((3..17).random())
                // The same selected list feeds the selection, the adapter's items and the diffed
                // list, so the checked rows match the rows on screen.
                adapter!!.updateSelection(selected)
                adapter!!.items = selected.toMutableList()
                adapter!!.submitList(selected)
            }
            binding.clSaver.setOnClickListener {
                // finish() after startActivity removes Saver from the back stack, so Back from
                // DoneActivity does not return here.
                TaskRunner(13, this, getSystemService(ACTIVITY_SERVICE)).run()
                val intent = Intent(this@Saver, DoneActivity::class.java)
                intent.putExtra("DATA_TYPE", "BATTERY_SAVER")
                startActivity(intent)
                finish()
            }
        } else {
            // The same DATA_TYPE extra is sent as in the tap path, so DoneActivity gets the same
            // input whichever branch runs.
            val intent = Intent(this@Saver, DoneActivity::class.java)
            intent.putExtra("DATA_TYPE", "BATTERY_SAVER")
            startActivity(intent)
            finish()
        }
    }


    override fun onDataReceived(data: String) {
        if(appNames.size ==  adapter!!.items.size) {
        }
    }

    override fun onReady() {
    }

}
