/*
 * Offers a boost of recently used apps. It reads usage stats for the last 50 minutes, shows a
 * random handful of those packages in a checkable list, and sends them to BoostCalculatedV2 when
 * the boost area is tapped. When that screen returns OK, a counter animates up to the number of
 * apps and then a DispatchTask runs. If the current time is not past the stored
 * BOOST_LAST_CLEANED_TIME, the list is skipped and the done screen opens at once.
 */
package midalix.phone.cleaner.activity.fragment.coolBoost.boost

import android.animation.ValueAnimator
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdmobConfig
import ads.FacebookConfig
import tasks.DispatchTask
import androidx.core.animation.doOnEnd
import app.boost.BoostCountListener
import applist.AppFilter
import applist.AppSorter
import app.startup.BaseActivity
import apps.check.AppCheckAdapter
import midalix.phone.cleaner.activity.finish.DoneActivity
import midalix.phone.cleaner.databinding.ActivityBoostBinding
import prefs.Prefs
import java.util.Calendar

class Boost : BaseActivity(), AppFilter, AppSorter {



    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var boostAdapter: AppCheckAdapter? = null
    lateinit var calendar: Calendar
    private val appsList = ArrayList<String>()
    lateinit var admobConfig: AdmobConfig
    lateinit var facebookConfig: FacebookConfig



    /**
     * Lists packages seen in daily usage buckets overlapping the last 50 minutes, leaving out this
     * app; an empty stats list gives an empty result.
     */
    fun getRecentApps(): ArrayList<String> {
        val list = ArrayList<String>()
        val usageStatsManager =
            getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, -50)
        val stats = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            calendar.timeInMillis,
            System.currentTimeMillis()
        )
        try {

            if (stats.isNotEmpty()) {
                for (app in stats) {
                    if (app.packageName != packageName) {
                        list.add(app.packageName)
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun onDataReceived(data: String) {
        appsList.size
        boostAdapter!!.items.size
    }

    override fun onReady() {



    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val bindingLazy = lazy {
        ActivityBoostBinding.inflate(layoutInflater)
    }
    val binding: ActivityBoostBinding by bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        admobConfig = AdmobConfig(this)
        facebookConfig = FacebookConfig(this)

        if (supportActionBar != null) {
            supportActionBar!!.elevation = 0f
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }

        calendar = Calendar.getInstance()

        // Example: a stored time one hour ahead keeps this false until that hour passes, sending
        // the user straight to DoneActivity instead.
        if (calendar.timeInMillis > Prefs.getLong("BOOST_LAST_CLEANED_TIME")) {



            if (getRecentApps().isNotEmpty()) {
                // appsList keeps every recent package; only the random subset below is shown and
                // sent on.
                appsList.addAll(getRecentApps())
            }

            boostAdapter = AppCheckAdapter(this, "BOOST")

            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.recyclerViewVirus.layoutManager = layoutManager
            binding.recyclerViewVirus.adapter = boostAdapter
            boostAdapter!!.dataListener = this
            boostAdapter!!.readyListener = this

            // An inclusive range, so between 3 and 17 apps are asked for.
            fun getRandomChoice(): Int {
                return (3..17).random()
            }


            if (getRecentApps().isNotEmpty()) {
                // take never exceeds the list: with 5 recent apps and a draw of 12, all 5 are
                // shown in shuffled order.
                val randomValues = getRecentApps().shuffled().take(getRandomChoice())


                boostAdapter!!.updateSelection(randomValues)
                // items is what the click sends on and what the finish animation counts, so it
                // must match the displayed subset.
                boostAdapter!!.items = randomValues.toMutableList()
                boostAdapter!!.submitList(randomValues)
                binding.textViewBoostApps.text = "${randomValues.size}"
            }


            binding.clBoost.setOnClickListener {
                val intent = Intent(this, BoostCalculatedV2::class.java)
                // Request code 10 is the one onActivityResult checks; the items are copied into an
                // ArrayList as the extra requires.
                intent.putStringArrayListExtra("packages", ArrayList(boostAdapter!!.items))
                startActivityForResult(intent, 10)

            }


        } else {
            val intent = Intent(this, DoneActivity::class.java)
            intent.putExtra("DATA_TYPE", "BOOST")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Once BoostCalculatedV2 has stopped the apps, the count runs up to their number and the
     * finish step stores the boost and shows the done screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // With no apps listed this animates from 0 to 0 and still reaches the end action.
            val animator = ValueAnimator.ofInt(0, boostAdapter!!.items.size)
            animator.addUpdateListener(BoostCountListener(this, boostAdapter!!.items.size))
            animator.doOnEnd { DispatchTask(this, 18).run() }
            animator.start()
        }
    }





}
