/*
 * Builds a plain-text device report on a worker thread and hands it to a follow-up task on the UI
 * thread. run posts setProgressVisible(true) to the UI thread, appends device, system and CPU
 * sections to the StringBuilder held by report, then posts the dismissal and a DispatchTask that
 * receives this exporter. Both UI posts cast context to Activity, so the exporter needs an
 * Activity context. The device and system sections are fixed-width tables built with
 * String.format, while the CPU section lists label/value pairs parsed from /proc/cpuinfo.
 */
package app.deviceinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import midalix.phone.cleaner.R
import info.BuildInfo
import logging.Logs
import feature.FeatureItem
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Scanner
import java.util.TimeZone

/**
 * Thread that collects device, system and CPU details into the report builder
 * while a progress dialog is shown.
 */
class DeviceInfoExporter(val context: Context, scrollView: NestedScrollView) : Thread() {
    /**
     * Holds the StringBuilder and context that run reads; the finished text stays in report.text,
     * which is where the dispatched task can find it through this exporter.
     */
    val report = ReportData(context)
    val scrollView: View = scrollView
    /**
     * Null until the dialog is first shown; the safe calls make a dismissal before any show a
     * no-op.
     */
    var progressDialog: AlertDialog? = null

    /**
     * Touches views, so it must run on the UI thread; run only calls it through runOnUiThread.
     * Passing true builds and shows a new dialog, and passing false dismisses whichever dialog was
     * created last.
     */
    fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            progressDialog = AlertDialog.Builder(context).create()
            // Not cancelable, so the user cannot close it with back or an outside tap; only the
            // later false call ends it.
            progressDialog?.setCancelable(false)
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent because the dialog attaches the view itself through setView.
            val view: View = inflater.inflate(R.layout.dialog_progress, null, false)
            val progress: AppCompatTextView = view.findViewById(R.id.tv_progress)
            progress.text = context.resources.getString(R.string.exporting)
            progressDialog?.setView(view)
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    @SuppressLint("inflateParams")
    override fun run() {
        // The thread was built without a Runnable, so Thread.run does nothing here and the work
        // below is the whole job.
        super.run()
        (context as Activity).runOnUiThread { setProgressVisible(true) }
        // Every section below appends to this one builder in order, so the report reads in the
        // same order as the code.
        val sb: StringBuilder = report.text
        sb.append("Device Info | Version App : 06Jun-10\n").append("Developed By : Example Studio\n")

        val reportContext = report.getContext()
        val buildInfo = report.getBuildInfo()

        // Resolved to the localized supported or not-supported text, depending on whether the
        // device declares the USB host feature.
        val isUSBSupport =
            if (reportContext.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                reportContext.resources.getString(R.string.supported)
            } else {
                reportContext.resources.getString(R.string.not_supported)
            }

        val defTimeZone = TimeZone.getDefault()
        // The "z" pattern gives the current short zone name, which reflects daylight time, while
        // displayName gives the standard long name. For example, Los Angeles in July yields
        // "Pacific Standard Time (PDT)".
        val timeZone: String =
            SimpleDateFormat("z", Locale.getDefault()).format(System.currentTimeMillis())
        val tmz = defTimeZone.displayName + " (" + timeZone + ")"

        //device information
        sb.append("\n# " + reportContext.resources.getString(R.string.device).uppercase(Locale.getDefault()))
            .append("\n").append(reportContext.resources.getString(R.string.dot)).append("\n")

        // Any phone type outside the four handled constants maps to an empty string, which leaves
        // that row's value as just " : ".
        val phoneType = (buildInfo.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType
        val phoneTypeName = when (phoneType) {
            TelephonyManager.PHONE_TYPE_NONE -> "NONE"
            TelephonyManager.PHONE_TYPE_GSM -> "GSM"
            TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
            TelephonyManager.PHONE_TYPE_SIP -> "SIP"
            else -> ""
        }

        // Each row left-justifies the label in 20 characters and the " : value" text in 25; longer
        // text is not cut, so that row just runs wider. For example, a 5-letter label gets 15
        // trailing spaces. The row count and the label/value pairs must stay matched, or too few
        // arguments throws MissingFormatArgumentException.
        val technicalInfo = String.format("|\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "| %-20s %-25s\n"
                + "|\n",
            reportContext.resources.getString(R.string.model), " : " + Build.MODEL,
            reportContext.resources.getString(R.string.manu), " : " + Build.MANUFACTURER,
            reportContext.resources.getString(R.string.brand), " : " + Build.BRAND,
            reportContext.resources.getString(R.string.device_lav), " : " + Build.DEVICE,
            reportContext.resources.getString(R.string.board), " : " + Build.BOARD,
            reportContext.resources.getString(R.string.hardware), " : " + Build.HARDWARE,
            reportContext.resources.getString(R.string.devicetype), " : " + phoneTypeName,
            reportContext.resources.getString(R.string.usb_host), " : " + isUSBSupport,
            reportContext.resources.getString(R.string.timezone), " : $tmz"
        )
        sb.append(technicalInfo).append("\n")
            .append(reportContext.resources.getString(R.string.advertid) + " : ")
        // Defaults to the localized "unable" text, which is what is printed if any of the three
        // caught exceptions occurs. Other exception types are not caught and would end run before
        // the dialog is hidden.
        var advertId = buildInfo.getContext().resources.getString(R.string.unable)
        try {
            // Blocking call that the library does not allow on the main thread; it runs here on
            // the worker thread. A null id becomes the text "null" through the nullable toString.
            advertId = AdvertisingIdClient.getAdvertisingIdInfo(buildInfo.getContext()).id.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        }
        sb.append(advertId).append("\n")
        sb.append("\n")
        sb.append("# " + reportContext.resources.getString(R.string.system).uppercase(Locale.getDefault()))
        sb.append("\n")
        sb.append(reportContext.resources.getString(R.string.dot))
        sb.append("\n")

        //system information
        val activityMan = reportContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Build.VERSION.SECURITY_PATCH exists only from API 23, so this branch has 16 rows and the
        // other has 15. Adding a row means updating the format rows and the arguments in both
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val systemInfo = String.format("|\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "|\n",
                reportContext.getString(R.string.versionandroid), " : " + BuildInfo.getVersionName(Build.VERSION.SDK_INT),
                reportContext.resources.getString(R.string.date), " : " + BuildInfo.getReleaseDate(Build.VERSION.SDK_INT),
                reportContext.resources.getString(R.string.codename), " : " + Build.VERSION.CODENAME,
                reportContext.resources.getString(R.string.sec_patch), " : " + (Build.VERSION.SECURITY_PATCH),
                reportContext.resources.getString(R.string.api), " : " + Build.VERSION.SDK_INT,
                reportContext.resources.getString(R.string.bootloader), " : " + Build.BOOTLOADER,
                reportContext.resources.getString(R.string.java_vm), " : " + System.getProperty("java.vm.version"),
                reportContext.resources.getString(R.string.kernel), " : " + System.getProperty("os.version"),
                reportContext.resources.getString(R.string.lang), " : " + Locale.getDefault().displayLanguage,
                reportContext.resources.getString(R.string.opengl), " : " + activityMan.deviceConfigurationInfo.glEsVersion,
                reportContext.resources.getString(R.string.root_access), " : " + BuildInfo.getRootStatus(),
                reportContext.resources.getString(R.string.treble), " : " + buildInfo.getIsTrebleEnabled(),
                reportContext.resources.getString(R.string.updates), " : " + buildInfo.getPendingUpdate(),
                reportContext.resources.getString(R.string.se_linux), " : " + buildInfo.getLinuxSupport(),
                reportContext.resources.getString(R.string.uptime), " : " + BuildInfo.getUptime(),
                reportContext.resources.getString(R.string.play_services), " : " + buildInfo.getPlayServiceStatus()
            )
            sb.append(systemInfo)
        } else {
            val systemInfo = String.format("|\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "| %-20s %-25s\n"
                    + "|\n",
                reportContext.getString(R.string.versionandroid), " : " + BuildInfo.getVersionName(Build.VERSION.SDK_INT),
                reportContext.resources.getString(R.string.date), " : " + BuildInfo.getReleaseDate(Build.VERSION.SDK_INT),
                reportContext.resources.getString(R.string.codename), " : " + Build.VERSION.CODENAME,
                reportContext.resources.getString(R.string.api), " : " + Build.VERSION.SDK_INT,
                reportContext.resources.getString(R.string.bootloader), " : " + Build.BOOTLOADER,
                reportContext.resources.getString(R.string.java_vm), " : " + System.getProperty("java.vm.version"),
                reportContext.resources.getString(R.string.kernel), " : " + System.getProperty("os.version"),
                reportContext.resources.getString(R.string.lang), " : " + Locale.getDefault().displayLanguage,
                reportContext.resources.getString(R.string.opengl), " : " + activityMan.deviceConfigurationInfo.glEsVersion,
                reportContext.resources.getString(R.string.root_access), " : " + BuildInfo.getRootStatus(),
                reportContext.resources.getString(R.string.treble), " : " + buildInfo.getIsTrebleEnabled(),
                reportContext.resources.getString(R.string.updates), " : " + buildInfo.getPendingUpdate(),
                reportContext.resources.getString(R.string.se_linux), " : " + buildInfo.getLinuxSupport(),
                reportContext.resources.getString(R.string.uptime), " : " + BuildInfo.getUptime(),
                reportContext.resources.getString(R.string.play_services), " : " + buildInfo.getPlayServiceStatus()
            )
            sb.append(systemInfo)
        }
        sb.append("\n")
        sb.append("# " + reportContext.resources.getString(R.string.cpu).uppercase(Locale.getDefault()))
        sb.append("\n")
        sb.append(reportContext.resources.getString(R.string.dot))

        // CPU information
        sb.append("\n")
        val cpuList = ArrayList<FeatureItem>()
        try {
            // Any exception while opening or reading is logged, and the section then shows only
            // the pairs collected before the failure. A missing file gives just the two border
            // lines.
            val scan = Scanner(File("/proc/cpuinfo"))

            while (scan.hasNextLine()) {
                val line = scan.nextLine()
                // Splitting on ": " turns "processor\t: 0" into "processor" and "0" after
                // trimming. Lines without ": ", such as blank separators or keys with empty
                // values, have one part and are skipped. Only the second part is kept, so "a: b:
                // c" records the value "b".
                val split = line.split(": ").toTypedArray()
                if (split.size > 1) {
                    cpuList.add(FeatureItem(
                        split[0].trim { it <= ' ' },
                        split[1].trim { it <= ' ' }))
                }
            }
            scan.close()
        } catch (ignore: Exception) {
            Logs.debug("getCpuInfoMap")
            Logs.error(Log.getStackTraceString(ignore))
        }
        sb.append("|\n")
        // Pairs are written unpadded as "| label : value", unlike the formatted tables above. Keys
        // that repeat per core, such as processor, appear once for each core in file order.
        for (feature in cpuList) {
            sb.append("| " + feature.label + " : " + feature.value + "\n")
        }
        // After the closing border, the dismissal and the dispatch task are posted to the UI
        // thread in that order, so the dialog is gone before the task handles the finished report.
        sb.append("|\n")
        (context as Activity).runOnUiThread { setProgressVisible(false) }
        // Writes the report to a file and offers to share it.
        (context as Activity).runOnUiThread(tasks.DispatchTask(this, 20))
    }
}
