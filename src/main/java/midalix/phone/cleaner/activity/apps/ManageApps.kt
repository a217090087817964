/*
 * Shows a screen whose rows fill in while apps load in the background. onCreate gives a
 * ProgressPanel its container and progress bar, runs LoadAppsCoroutine on the IO dispatcher in the
 * panel's scope, and passes each items change to AddProgressRowAction.
 */
package midalix.phone.cleaner.activity.apps

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.load.apps.AddProgressRowAction
import app.load.apps.LoadAppsCoroutine
import app.load.apps.ProgressPanel
import app.startup.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import views.ScanResultNavigator

class ManageApps: BaseActivity() {

    lateinit var binding: ScanResultNavigator

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ScanResultNavigator.inflate(layoutInflater)
        setContentView(binding.root)
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }


        var panel = ProgressPanel(this)
        // Container and progress bar are assigned before the load is launched on the next lines.
        panel.container = binding.scanner
        panel.progressBar = binding.progressystem
        panel.scope.launch(Dispatchers.IO) { LoadAppsCoroutine(panel).execute() }

        // The cast requires the panel's context to be a LifecycleOwner; the panel was built from
        // this activity.
        panel.items.observe(panel.context as LifecycleOwner, Observer(AddProgressRowAction(panel)))

    }
}
