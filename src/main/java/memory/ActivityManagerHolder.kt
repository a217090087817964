/*
 * Wraps the system ActivityManager, looked up at construction, with a companion instance that
 * starts out null.
 */
package memory

import android.app.ActivityManager
import android.content.Context

class ActivityManagerHolder(context: Context) {
    val activityManager: ActivityManager = context.getSystemService("activity") as ActivityManager

    companion object {
        var instance: ActivityManagerHolder? = null
    }
}
