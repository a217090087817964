/*
 * Reacts to a RamBooster process scan by logging the names of the found processes. It then starts
 * LightService with the clean action, but only when the LightService flag says it is idle and
 * RamBooster holds a scan result. In every other case it only logs, and only while RamBooster
 * reports busy.
 */
package midalix.phone.cleaner.activity.repair

import android.content.Intent
import midalix.phone.cleaner.activity.repair.ram.LightService
import listeners.ScanListener
import logging.Logs
import memory.ProcessInfo
import memory.RamBooster
import java.util.ArrayList
import java.util.Arrays

class ProcessScanListener(private val repair: Repair) : ScanListener {
    override fun onScanStart() {
    }

    override fun onProcessesFound(results: ArrayList<*>) {
        val names: ArrayList<String> = ArrayList()
        for (result in results as ArrayList<ProcessInfo>) {
            names.add(result.processName)
        }
        val logger = Logs
        logger.tag("Booster.Test")
        logger.log("Going to clean founded processes: " + Arrays.toString(names.toTypedArray()))
        // Needs repair.ramBooster to still be set. ScanCallback.onScanDone nulls it, and this !!
        // throws if that has run first.
        val booster = repair.ramBooster!!
        if (!LightService.isRunning) {
            if (RamBooster.scanResult != null) {
                val intent = Intent(booster.context, LightService::class.java)
                intent.setAction("action.clean")
                booster.context.startService(intent)
            } else {
                if (RamBooster.isBusy) {
                    logger.tag("RAMBooster")
                    logger.log("Cannot start cleaning before scanning.Skip")
                }
            }
        } else {
            if (RamBooster.isBusy) {
                logger.tag("RAMBooster")
                logger.log("Already Cleaning.Skip")
            }
        }
    }
}
