/*
 * Runs one of many unrelated UI, library and cleanup actions on a single object, chosen by an
 * integer code. run is the only entry point: it casts target to the type its action expects, then
 * either calls one method on it or runs a short inline sequence. Branches that change views, such
 * as the chart, fragment bindings and snackbar, need run to be called on the main thread. Action
 * 23 does the most work: it kills listed processes, clears the cache, deletes files, and stores
 * today's date as the last cleanup time.
 */
package tasks

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import workers.CoroutineWorker
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.FetchedAppSettingsManager
import sidesheet.SideSheetBehavior
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.transport.TransportManager
import com.unity3d.ads.IUnityAdsInitializationListener
import apk.ApkInfoFragment
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.duplicate.activity.ActivityDuplicateFileScanner
import midalix.phone.cleaner.activity.empty.activity.Empty
import midalix.phone.cleaner.activity.fragment.Info
import midalix.phone.cleaner.activity.fragment.coolBoost.cooler.Cool
import midalix.phone.cleaner.activity.junk.ClearJunk
import midalix.phone.cleaner.activity.repair.Repair
import midalix.phone.cleaner.config.Config
import storage.AppPrefs
import allfiles.AudioDuplicateFragment
import app.deviceinfo.DeviceInfoExporter
import cleanup.CleanUtil
import prefs.Prefs
import ui.SnackbarHelper
import java.io.File
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable that performs one of several actions on [target], selected by [action].
 */
class ActionTask(@JvmField val target: Any, @JvmField val action: Int) : Runnable {
  override fun run() {
    // Each value of action selects one branch, and target must have the type its branch casts to
    // or run throws ClassCastException. Any action above 23 starts target as a Repair.RepairThread.
    when (action) {
      0 ->
              (target as ComponentActivity).invalidateOptionsMenu()
      1 ->
              (target as Fragment).startPostponedEnterTransition()
      2 ->
              androidx.profileinstaller.ProfileInstaller.writeProfile(target as Context)
      3 -> {
        unidentified.LibraryCheck.check(target)
        // After LibraryCheck.check returns, this branch always throws NullPointerException, so
        // action 3 never returns normally from run.
        throw NullPointerException()
      }
      4 -> {
        val worker = target as CoroutineWorker
        val future = worker.future
        // Only a future whose value is the Cancelled marker cancels the worker's job. Any other
        // value leaves the job untouched.
        if (future.value is futures.BaseFuture.Cancelled) {
          worker.job.cancel(null)
        }
      }
      5 ->
              androidx.work.impl.background.systemalarm.DelayMetCommandHandler.stopWork(
                      target as androidx.work.impl.background.systemalarm.DelayMetCommandHandler
              )
      6 -> {
        val task = target as lottie.LottieTask<Any>
        val taskResult = task.result
        // When result is still null, nothing happens and no success or failure listener is called.
        if (taskResult != null) {
          val value = taskResult.value
          // A non-null value wins. The error in taskResult.exception is read only when value is null.
          if (value != null) {
            task.notifySuccessListeners(value)
          } else {
            val th = taskResult.exception
            synchronized(task) {
              // The listeners are copied inside synchronized(task), so a listener that adds or
              // removes listeners during onResult does not change the list being iterated.
              val listeners = ArrayList(task.failureListeners)
              if (listeners.isEmpty()) {
                com.airbnb.lottie.utils.Logger.warning(
                        "Lottie encountered an error but no failure listener was added:",
                        th
                                )
              } else {
                for (i in listeners) {
                  i.onResult(th)
                }
              }
            }
          }
        }
      }
      7 -> {
        val viewDidAppearRunnable = target as ViewObserver
        // The whole branch is skipped when CrashGuard.isCrashing returns true for this class. Any Throwable
        // that escapes the inner catch goes to CrashGuard.handleThrowable instead of leaving run.
        if (!guard.CrashGuard.isCrashing(ViewObserver::class.java))
                try {
                  try {
                    // activityWeakReference is read twice, and nothing is attached if either read gives
                    // null.
                    val currentTvStack = AppEventUtility.getRootView(viewDidAppearRunnable.activityWeakReference.get() as Activity?)
                    val activity = viewDidAppearRunnable.activityWeakReference.get() as Activity?
                    if (currentTvStack != null && activity != null) {
                      for (rootTextView in
                      SuggestedEventViewHierarchy.getAllClickableViews(
                              currentTvStack
                              )) {
                        if (!SensitiveUserDataUtils.isSensitiveUserData(rootTextView)) {
                          val currentText = SuggestedEventViewHierarchy.getTextOfViewRecursively(rootTextView)
                          // Text longer than 300 characters is skipped, so a 301-character label
                          // gets no listener. Sensitive views were already left out by the check
                          // above.
                          if (currentText.isNotEmpty() && currentText.length <= 300)
                            // Each attached listener gets the clickable view, the root view and
                            // the activity's localClassName.
                            ViewOnClickListener.attachListener(rootTextView, currentTvStack, activity.localClassName)
                        }
                      }
                    }
                  } catch (_: Exception) {
                    // Exceptions while attaching listeners are ignored
                  }
                } catch (e: Throwable) {
                  guard.CrashGuard.handleThrowable(ViewObserver::class.java, e)
                }
      }
      8 ->
              (target as com.facebook.internal.InternalTask).run()
      9 ->
              (target as FetchedAppSettingsManager.FetchedAppSettingsCallback).onError()
      10 ->
              (target as com.facebook.login.LoginStep).run()
      11 -> {
        val state = target as SideSheetBehavior.StateSettlingTracker
        // The flag is cleared before either branch runs, so it reads false while
        // continueSettlingToState is called below.
        state.isContinueSettlingRunnablePosted = false
        val behavior = state.`this$0`
        val dragCallback = behavior.viewDragHelper
        // While dragCallback.continueSettling(true) holds, state.continueSettlingToState is called
        // again with the same value. Otherwise the behavior is moved to it only if it is still
        // STATE_SETTLING.
        if (dragCallback != null && dragCallback.continueSettling(true)) {
          state.continueSettlingToState(state.targetState)
        } else if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
          behavior.setStateInternal(state.targetState)
        }
      }
      12 ->
              (target as unidentified.LibraryToggle).set(true)
      13 ->
              (target as com.google.android.material.timepicker.TimePickerPart).run()
      14 ->
              AppStartTrace.e(target as AppStartTrace)
      15 ->
              TransportManager.d(target as TransportManager)
      16 ->
              (target as IUnityAdsInitializationListener).onInitializationComplete()
      17 -> {
        target as ApkInfoFragment
        // The context is cast to Activity to read the string. A detached fragment has a null
        // context, so the cast throws.
        val hostContext = target.context
        SnackbarHelper.show(
                hostContext,
                (hostContext as Activity).resources.getString(R.string.extracting),
                target.rootView
                        )
        // The snackbar is shown first, so the message is on screen when extractApp(true) is
        // called.
        target.extractApp(true)
      }
      18 -> {
        target as AudioDuplicateFragment
        // duplicateGroups must already be set, or `!!` throws. An empty list hides the summary, list
        // and button and loads a native ad, with the network picked by Prefs.isLimitAdmob().
        val duplicateGroups = ActivityDuplicateFileScanner.duplicateGroups!!
        if (duplicateGroups.isEmpty()) {
          if (!Prefs.isLimitAdmob()) {
            target.admobConfig.loadNativeAd(AudioDuplicateFragment.AudioDoneAction(target))
          } else {
            target.facebookConfig.loadNativeAd(AudioDuplicateFragment.AudioDoneFallback(target))
          }
          (target.binding.summaryBinding.headerView as LinearLayoutCompat).visibility = View.GONE
          target.binding.recyclerView.visibility = View.GONE
          target.binding.actionButton.visibility = View.GONE
        } else {
          // When groups exist, the adapter is attached and the button is shown. The header and
          // list keep whatever visibility they already had.
          target.binding.recyclerView.adapter = target.adapter
          target.binding.actionButton.visibility = View.VISIBLE
        }
      }
      19 -> {
        target as Empty
        // Nothing is removed from contentLayout first, so running this action twice adds a second
        // message view.
        val view = target.createTextView(
          Color.parseColor("#313237"),
          target.getString(R.string.scanfail)
        )
        target.getBinding().contentLayout.addView(view)
      }
      20 -> {
        target as Info
        val chart = target.binding.lineChartLiner
        // setData replaces the data, and notifyDataSetChanged and postInvalidate redraw it.
        // moveViewToX then scrolls to the entry count, so with 20 entries the view moves to x =
        // 20. lineData must be non-null, or the `!!` below throws.
        chart.setData(target.lineData)
        chart.notifyDataSetChanged()
        chart.postInvalidate()
        chart.moveViewToX(target.lineData!!.getEntryCount())
      }
      21 -> {
        target as Cool
        val manager = target.applicationContext
          .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // coolAdapter must be set, or `!!` throws. Each package name in items goes to
        // killBackgroundProcesses, which requires the KILL_BACKGROUND_PROCESSES permission.
        if (!target.coolAdapter!!.items.isEmpty()) {
          for (packageName in target.coolAdapter!!.items) {
            if (!AtomicBoolean(false).get()) {
              manager.killBackgroundProcesses(packageName)
            }
          }
        }
      }
      22 ->
              (target as DeviceInfoExporter).setProgressVisible(true)
      23 -> {
        val junk = target as ClearJunk
        // junkGroups must hold non-null groups with children at indexes 0, 2, 3 and 4, or a `!!`
        // throws. Each path in group 0 is passed to killBackgroundProcesses as a package name, and
        // null or empty paths are skipped.
        for (process in junk.junkGroups!![0]!!.children!!) {
          val path = process.path
          if (path != null && path.isNotEmpty()) {
            // The ActivityManager is looked up again for every process. If Config.instance is
            // null, or the service is not an ActivityManager, the safe cast gives null and the
            // kill is skipped.
            val manager = Config.instance
              ?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.killBackgroundProcesses(path)
          }
        }
        // Message 4353 is sent before the cache clean and 4354 after the file deletion, so the
        // handler receives them in that order.
        junk.handler.obtainMessage(4353).sendToTarget()
        CleanUtil.cleanCache(junk.handler)
        // Children of groups 2, 4 and 3 are gathered, in that order, into one new list, and
        // deletion works from that list.
        val files = ArrayList(junk.junkGroups!![2]!!.children!!)
        files.addAll(junk.junkGroups!![4]!!.children!!)
        files.addAll(junk.junkGroups!![3]!!.children!!)
        val handler = junk.handler
        for (item in files) {
          // Items without parentName are skipped. Each parentName is treated as a path and deleted
          // only if it exists. The result of delete is ignored, so a failed delete, such as on a
          // directory that still has contents, goes unreported.
          val parentName = item.parentName ?: continue
          val junkFile = File(parentName)
          if (junkFile.exists()) {
            junkFile.delete()
          }
        }
        handler.obtainMessage(4354).sendToTarget()
        val cal = Calendar.getInstance()
        // Adding 0 days keeps today's date, and the stored text follows junk.dateFormat.
        cal.add(Calendar.DATE, 0)
        val date = junk.dateFormat.format(cal.time)
        // preferences must be set, or `!!` throws. apply stores the date text under
        // last_junk_clean_time without waiting for the disk write.
        AppPrefs.preferences!!.edit().putString("last_junk_clean_time", date).apply()
      }
      else ->
              (target as Repair.RepairThread).start()
    }
  }
}
