// Stand-in for androidx.work.CoroutineWorker's future and job, which the served library keeps private.
package workers

import futures.SettableResult
import kotlinx.coroutines.Job

class CoroutineWorker {
    @JvmField val future = SettableResult()
    @JvmField val job = Job()
}
