package app.startup

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import permissions.PermissionHelper

/**
 * Base of the five tabs and the duplicate-file fragments, hosted by a BaseActivity: opens a screen
 * with its DATA_TYPE once storage access is there, as BaseActivity.startActivityIfPermitted does,
 * but leaves the host open.
 */
open class BaseFragment : Fragment() {

    lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    }

    fun openActivity(activityClass: Class<*>, dataType: String) {
        val host = requireActivity() as BaseActivity
        if (PermissionHelper.ensurePermission(host, host.requestPermissionLauncher)) {
            val intent = Intent(host, activityClass)
            intent.putExtra("DATA_TYPE", dataType)
            startActivity(intent)
        }
    }
}
