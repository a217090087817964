/*
 * Clears the activity's RamBooster once the scan finishes; scan start does nothing.
 */
package midalix.phone.cleaner.activity.repair

import listeners.BoosterCallback

class ScanCallback(private val repair: Repair) : BoosterCallback {
    override fun onScanBegin() {
    }

    override fun onScanDone() {
        repair.ramBooster = null
    }
}
