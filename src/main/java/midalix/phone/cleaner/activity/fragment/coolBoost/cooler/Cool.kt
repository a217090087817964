/*
 * Lists the packages with usage in the last 50 minutes, excluding this app, in an AppCheckAdapter
 * and shows how many there are. A tap on the button runs ActionTask case 21 and animates an int
 * from 0 to that count, running DispatchTask case 19 when the animation ends. If the current time
 * is not past the stored COOL_LAST_CLEANED_TIME, it opens DoneActivity with DATA_TYPE "COOLER" and
 * finishes instead.
 */
package midalix.phone.cleaner.activity.fragment.coolBoost.cooler

import ads.AdmobConfig
import ads.FacebookConfig
import android.animation.ValueAnimator
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Bundle
import tasks.ActionTask
import tasks.DispatchTask
import androidx.core.animation.doOnEnd
import androidx.recyclerview.widget.LinearLayoutManager
import app.startup.BaseActivity
import app.ui.animation.AnimationUpdateListener
import applist.AppFilter
import applist.AppSorter
import apps.check.AppCheckAdapter
import midalix.phone.cleaner.activity.finish.DoneActivity
import midalix.phone.cleaner.databinding.ActivityCoolBinding
import prefs.Prefs

/**
 * Cools the phone: lists the recently used apps and, on the button, stops them while the counter
 * runs up, then stores the time and shows the done screen. Before COOL_LAST_CLEANED_TIME it goes
 * straight to the done screen.
 */
class Cool : BaseActivity(), AppFilter, AppSorter {
    var coolAdapter: AppCheckAdapter? = null
    lateinit var admobConfig: AdmobConfig
    lateinit var facebookConfig: FacebookConfig
    private var binding: ActivityCoolBinding? = null

    /**
     * Throws NullPointerException if called before onCreate has set the binding.
     */
    fun requireBinding(): ActivityCoolBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoolBinding.inflate(layoutInflater)
        setContentView(requireBinding().root)
        admobConfig = AdmobConfig(this)
        facebookConfig = FacebookConfig(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val now = System.currentTimeMillis()
        if (now > Prefs.getLong("COOL_LAST_CLEANED_TIME")) {
            val manager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
            // Daily buckets can list one package several times, which distinct removes. Without
            // usage access the query returns an empty list, so the list is empty and the counter
            // shows 0.
            val apps = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 50 * 60000L, now)
                .map { it.packageName }.filter { it != packageName }.distinct()
            coolAdapter = AppCheckAdapter(this, "COOLER")
            coolAdapter!!.dataListener = this
            coolAdapter!!.readyListener = this
            // The adapter gets the same packages twice: once as its editable items and once
            // through submitList for display.
            coolAdapter!!.items = apps.toMutableList()
            coolAdapter!!.submitList(apps)
            requireBinding().recyclerViewVirus.layoutManager = LinearLayoutManager(this)
            requireBinding().recyclerViewVirus.adapter = coolAdapter
            requireBinding().counterText.text = "${apps.size}"
            requireBinding().clCool.setOnClickListener {
                ActionTask(this, 21).run()
                // The animator's end value is the app count, and each frame is passed to
                // AnimationUpdateListener with this activity and 1. DispatchTask 19 waits for
                // doOnEnd, so it runs only after the whole count.
                val animator = ValueAnimator.ofInt(0, apps.size)
                animator.addUpdateListener(AnimationUpdateListener(this, 1))
                animator.doOnEnd { DispatchTask(this, 19).run() }
                animator.start()
            }
        } else {
            val intent = Intent(this, DoneActivity::class.java)
            intent.putExtra("DATA_TYPE", "COOLER")
            startActivity(intent)
            finish()
        }
    }

    /**
     * The adapter's data and ready callbacks need no handling on this screen.
     */
    override fun onDataReceived(data: String) {
    }

    override fun onReady() {
    }
}
