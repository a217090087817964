/*
 * Runs a scan screen: it starts the scan animation, launches LoadAntiScanTask on the IO dispatcher
 * in a ResultPanel's scope, and lets AddResultRowAction add a row for each change of the panel's
 * items.
 */
package midalix.phone.cleaner.activity.apps.scan

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.load.apps.AddResultRowAction
import app.load.apps.LoadAntiScanTask
import app.load.apps.ResultPanel
import app.startup.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layouts.ScanBinding

class ScanActivity : BaseActivity() {

    lateinit var binding: ScanBinding

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }
        binding.animscan.playAnimation()

        val panel = ResultPanel(this)
        // The container is set before the task is launched below.
        panel.container = binding.scanner

        panel.scope.launch(Dispatchers.IO) { LoadAntiScanTask(panel).execute() }

        // The panel's context must be a LifecycleOwner for this cast; the panel was created from
        // this activity.
        panel.items.observe(panel.context as LifecycleOwner, Observer(AddResultRowAction(panel)))


    }

}
