package midalix.phone.cleaner.activity.fragment.coolBoost.boost

import android.app.ActivityManager
import android.os.Bundle
import app.startup.BaseActivity
import midalix.phone.cleaner.R

/**
 * Stops the background processes of the packages Boost listed, then hands the result back to Boost.
 */
class BoostCalculatedV2 : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boost_calculated)
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (packageName in intent.getStringArrayListExtra("packages") ?: arrayListOf()) {
            manager.killBackgroundProcesses(packageName)
        }
        setResult(RESULT_OK)
        finish()
    }
}
