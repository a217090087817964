package androidx.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.view.View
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
 * Runnable that performs one of several actions on [e], selected by [d].
 */
class b_2(@JvmField val e: Any, @JvmField val d: Int) : Runnable {
  override fun run() {
    // Each value of d selects one action, and e must have the type its branch casts to or run
    // throws ClassCastException. Any d above 23 starts e as a Repair.RepairThread.
    when (d) {
      0 ->
              (e as ComponentActivity).invalidateOptionsMenu()
      1 ->
              (e as Fragment).startPostponedEnterTransition()
      2 ->
              androidx.profileinstaller.ProfileInstaller.writeProfile(e as Context)
      3 -> {
        unidentified.LibraryCheck.check(e)
        throw NullPointerException()
      }
      4 -> {
        val fragmentAdapter = e as CoroutineWorker
        val inner = fragmentAdapter.future
        if (inner.value is futures.BaseFuture.Cancelled) {
          fragmentAdapter.job.cancel(null)
        }
      }
      5 ->
              androidx.work.impl.background.systemalarm.DelayMetCommandHandler.stopWork(
                      e as androidx.work.impl.background.systemalarm.DelayMetCommandHandler
              )
      6 -> {
        val task = e as lottie.LottieTask<Any>
        val taskResult = task.result
        if (taskResult != null) {
          val value = taskResult.value
          // A non-null value wins. The error in taskResult.exception is read only when value is null.
          if (value != null) {
            task.notifySuccessListeners(value)
          } else {
            val th = taskResult.exception
            // Listeners are copied under the lock on task, so callbacks run over a snapshot. With
            // none registered, the error is only logged and never rethrown.
            synchronized(task) {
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
        val viewDidAppearRunnable = e as ViewObserver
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
                          // Only texts of 1 to 300 characters get a listener.
                          if (currentText.isNotEmpty() && currentText.length <= 300)
                            ViewOnClickListener.attachListener(rootTextView, currentTvStack, activity.localClassName)
                        }
                      }
                    }
                  } catch (_: Exception) {
                    // Exceptions while attaching listeners are ignored
                  }
                } catch (e2: Throwable) {
                  guard.CrashGuard.handleThrowable(ViewObserver::class.java, e2)
                }
      }
      8 ->
              (e as com.facebook.internal.InternalTask).run()
      9 ->
              (e as FetchedAppSettingsManager.FetchedAppSettingsCallback).onError()
      10 ->
              (e as com.facebook.login.LoginStep).run()
      11 -> {
        val state = e as SideSheetBehavior.StateSettlingTracker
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
              (e as unidentified.LibraryToggle).set(true)
      13 ->
              (e as com.google.android.material.timepicker.TimePickerPart).run()
      14 ->
              AppStartTrace.e(e as AppStartTrace)
      15 ->
              TransportManager.d(e as TransportManager)
      16 ->
              (e as IUnityAdsInitializationListener).onInitializationComplete()
      17 -> {
        // hostContext must be an Activity, or the cast below throws. The snackbar is shown before
        // extraction starts.
        e as ApkInfoFragment
        val hostContext = e.context
        SnackbarHelper.show(
                hostContext,
                (hostContext as Activity).resources.getString(R.string.extracting),
                e.rootView
                        )
        e.extractApp(true)
      }
      18 -> {
        e as AudioDuplicateFragment
        // duplicateGroups must already be set, or `!!` throws. An empty list hides the summary, list
        // and button and loads a native ad, with the network picked by Prefs.isLimitAdmob().
        val dupListScan = ActivityDuplicateFileScanner.duplicateGroups!!
        if (dupListScan.isEmpty()) {
          if (!Prefs.isLimitAdmob()) {
            e.fileLoader.loadNativeAd(AudioDuplicateFragment.AudioDoneAction(e))
          } else {
            e.thumbnailLoader.loadNativeAd(AudioDuplicateFragment.AudioDoneFallback(e))
          }
          (e.binding.summaryBinding.headerView as LinearLayoutCompat).visibility = View.GONE
          e.binding.recyclerView.visibility = View.GONE
          e.binding.actionButton.visibility = View.GONE
        } else {
          e.binding.recyclerView.adapter = e.adapter
          e.binding.actionButton.visibility = View.VISIBLE
        }
      }
      19 -> {
        e as Empty
        val view = e.createTextView(
          Color.parseColor("#313237"),
          e.getString(R.string.scanfail)
        )
        e.getBinding().contentLayout.addView(view)
      }
      20 -> {
        e as Info
        val chart = e.binding.lineChartLiner
        chart.setData(e.lineData)
        chart.notifyDataSetChanged()
        chart.postInvalidate()
        chart.moveViewToX(e.lineData!!.getEntryCount())
      }
      21 -> {
        e as Cool
        val manager = e.applicationContext
          .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // adapter must be non-null, and its items are passed on as package names.
        if (!e.coolAdapter!!.items.isEmpty()) {
          for (packageName in e.coolAdapter!!.items) {
            if (!AtomicBoolean(false).get()) {
              manager.killBackgroundProcesses(packageName)
            }
          }
        }
      }
      22 ->
              (e as DeviceInfoExporter).setProgressVisible(true)
      23 -> {
        val junk = e as ClearJunk
        // junkGroups needs entries 0, 2, 3 and 4 with non-null children. A missing one throws part
        // way through cleaning.
        for (processName in junk.junkGroups!![0]!!.children!!) {
          val path = processName.path
          if (path != null && path.isNotEmpty()) {
            val manager = Config.instance
              ?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.killBackgroundProcesses(path)
          }
        }
        // Message 4353 goes out before cache cleaning and 4354 after file deletion, so the handler
        // gets them in that order.
        junk.handler.obtainMessage(4353).sendToTarget()
        CleanUtil.cleanCache(junk.handler)
        // Groups 2, 4 and 3 are merged into a new list in that order, leaving the groups' own
        // lists unchanged.
        val file = ArrayList(junk.junkGroups!![2]!!.children!!)
        file.addAll(junk.junkGroups!![4]!!.children!!)
        file.addAll(junk.junkGroups!![3]!!.children!!)
        val handler = junk.handler
        for (item in file) {
          // Deletion uses parentName, not path. Items without one are skipped, and a failed delete
          // is ignored.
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
        AppPrefs.preferences!!.edit().putString("last_junk_clean_time", date).apply()
      }
      else ->
              (e as Repair.RepairThread).start()
    }
  }
}
