/*
 * An RxJava observer drives a scan progress dialog and opens the AppInfo screen with the scan
 * result passed as intent extras. Subscribing stores the subscription and a newly built dialog in
 * the shared holder. onNext, onComplete and onError then rely on that stored dialog. Completion or
 * error disposes the stored subscription and closes the dialog.
 */
package app.scan.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.apps.details.AppInfo

class ScanDialogSubscriber(private val holder: ScanDialogHolder) : Observer<Any> {

    // Opens the app details screen with the scan result and closes the progress dialog
    override fun onNext(result: Any) {
        // The stream is typed Any, so each item is cast; an item of any other type throws
        // ClassCastException here.
        val model = result as AppScanModel
        if (!model.isCancelled) {
            val intent = Intent(holder.contextRef.get(), AppInfo::class.java)
            intent.putExtra("appNameApp", model.appName)
            intent.putExtra("packageNameApp", model.packageName)
            intent.putExtra("minSdkVersion", model.minSdkVersion)
            intent.putExtra("maxSdkVersion", model.maxSdkVersion)
            intent.putExtra("versionCode", model.versionCode)
            intent.putExtra("versionCodeName", model.versionCodeName)
            intent.putExtra("compileSdkVersion", model.compileSdkVersion)
            intent.putExtra("compileSdkVersionCodeName", model.compileSdkVersionCodeName)
            intent.putExtra("split", model.split)
            intent.putExtra("predictionApp", model.prediction)
            intent.putStringArrayListExtra("permissionListApp", model.permissionList)
            intent.putExtra("scan_mode", "apk_scan")
            // The dialog is dismissed before the new screen starts, so it does not stay open over
            // the details screen.
            holder.alertDialog.dismiss()
            holder.contextRef.get()!!.startActivity(intent)
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        holder.disposable = disposable
        // A new dialog is built for each subscription and replaces any dialog already in the
        // holder.
        holder.alertDialog = AlertDialog.Builder(holder.context).create()

        // It cannot be dismissed by back press or outside touch, so only onNext, onComplete or
        // onError close it.
        holder.alertDialog.setCancelable(false)
        val inflater = holder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without a parent because the dialog supplies its own container
        // through setView.
        val view = inflater.inflate(R.layout.dialog_progress, null, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val textView = view.findViewById<AppCompatTextView>(R.id.tv_progress)
        val strokeColorStr = "#0c8bf8"
        // The spinner tint and the label colour use the same colour string.
        progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(strokeColorStr))
        textView.text = holder.context.getString(R.string.sccan)
        textView.setTextColor(Color.parseColor(strokeColorStr))

        holder.alertDialog.setView(view)
        holder.alertDialog.show()
    }

    override fun onComplete() {
        // The safe call skips disposal when no subscription was stored. The dialog is closed
        // here too, as a cancelled result leaves it open.
        holder.disposable?.dispose()
        holder.alertDialog.dismiss()
    }

    /**
     * The error is not shown to the user; the dialog simply closes.
     */
    override fun onError(e: Throwable) {
        holder.disposable?.dispose()
        holder.alertDialog.dismiss()
    }

}
