/*
 * Runs many unrelated UI, background and SDK jobs through a single Runnable, where the integer
 * type picks the branch and target is cast to whatever that branch needs. Most branches are
 * one-shot calls. The longer paths are a MediaStore duplicate scan, a junk-file summary, a
 * device-info export, an app-indexing check, and a converter that turns app-event requests into
 * queued JSON events and posts them in batches. The scan branch feeds itself: when a query finds
 * nothing, it posts a new DispatchTask of type 14 to the main looper, which hands the scanner's
 * empty groups list to its result sink. State is shared through several statics, including
 * ConversionsSender.events, the FileUtils extension collections and the AppIndexingManager flags,
 * so these branches are not independent of each other.
 */
package tasks

import android.app.Activity
import android.app.ProgressDialog
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button

import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import tooltip.TooltipCompatHandler
import androidx.core.content.FileProvider
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import androidx.work.Logger

import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.internal.Utility
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation

import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.empty.activity.Empty
import midalix.phone.cleaner.activity.empty.config.ConfigEmpty
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.Boost
import midalix.phone.cleaner.activity.fragment.coolBoost.cooler.Cool
import midalix.phone.cleaner.activity.fragment.hardware.TestActivity
import midalix.phone.cleaner.activity.main.MainActivity
import midalix.phone.cleaner.activity.repair.Repair

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import apk.ApkInfoFragment
import app.boost.BoostDoneAction
import app.boost.BoostFinishAction
import checks.Checks
import conversions.AppEventParam
import conversions.ConversionsSender
import conversions.CustomEventField
import conversions.EventType
import conversions.FieldSection
import conversions.ParamMapping
import conversions.ResponseCallback
import coolads.CoolFinishAction
import guard.CrashGuard
import app.whitelist.WhiteListStore
import device.DeviceChecks
import app.deviceinfo.DeviceInfoExporter
import app.scan.FileProgressReport
import app.scan.MediaScanner
import app.scan.ScanCompleteNotifier
import app.scan.ScanFailureNotifier
import app.scan.ScanThread
import app.duplicate.DuplicateFile
import app.clean.FileUtils
import indexing.AppIndexingManager
import app.junk.JunkScanner
import app.junk.model.JunkItem
import actions.ShareClickListener
import media.MediaUtils
import app.ui.binding.ScrollRecyclerBinding
import prefs.Prefs
import navigation.ScanResultNavigator
import app.reporting.ApiRequest
import app.reporting.LoggingBehavior as LogCategory
import app.reporting.SdkState
import storage.AppPrefs
import sync.SyncState
import timer.DelayTimer
import ui.SnackbarHelper
import whitelist.WhiteListAdapter

/**
 * Each instance is bound to one target and one type. The target must be the exact type that branch
 * casts to, or run throws ClassCastException. Nothing is checked ahead of time; a mismatch only
 * shows when the task runs.
 */
class DispatchTask(@JvmField val target: Any, @JvmField val type: Int) : Runnable {
    override fun run() {
        // Type 9 has no branch of its own, so it falls to the else branch together with any
        // negative or unknown type. For example, DispatchTask(repair, 9) and DispatchTask(repair,
        // 99) both reset the Repair progress view.
        when (type) {
            0 -> (target as OnBackPressedDispatcher).onBackPressed()
            1 -> (target as Toolbar).showOverflowMenu()
            2 -> (target as TooltipCompatHandler).show(false)
            3 -> {
                Checks.verify(target)
                // The captured owner is null at this point, so this branch always fails.
                throw NullPointerException()
            }
            4 -> resetState()
            5 -> onAllConstraintsMet()
            6 -> {
                val reason = target as FlushReason
                // This is skipped entirely while CrashGuard marks AppEventQueue as crashing. A
                // throwable from AppEventQueue.flush goes to CrashGuard rather than to the caller.
                if (CrashGuard.isCrashing(AppEventQueue::class.java)) return
                try {
                    AppEventQueue.flush(reason)
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(AppEventQueue::class.java, th)
                }
            }
            7 -> sendAppEvents(target as ApiRequest)
            8 -> fetchAppIndexingStatus()
            10 -> AppStartTrace.c(target as AppStartTrace)
            11 -> UnityAdsImplementation.getToken(target as IUnityAdsTokenListener)
            12 -> {
                // The context must be a MainActivity, or the string lookups throw. Two snackbars
                // are shown one after the other, R.string.extracting and then
                // R.string.unabletoext, and the progress indicator is hidden between them.
                val apkInfoFragment = target as ApkInfoFragment
                val context = apkInfoFragment.context
                val rootView = apkInfoFragment.rootView
                SnackbarHelper.show(
                    context, (context as MainActivity).getResources().getString(R.string.extracting),
                    rootView,
                )
                apkInfoFragment.setProgressVisible(false)
                SnackbarHelper.show(
                    context,
                    (context as MainActivity).getResources().getString(R.string.unabletoext),
                    rootView,
                )
            }
            13 -> {
                val scanResultNavigator = target as ScanResultNavigator
                val activity = scanResultNavigator.activity as Activity
                // Builds a cancelable progress dialog on the navigator and shows it before any
                // file is touched. The same dialog reference is later dismissed from the
                // background task, so progressDialog must not be replaced while the deletion runs.
                scanResultNavigator.progressDialog = ProgressDialog(activity).apply {
                    setMessage("Files will be deleted")
                }
                scanResultNavigator.progressDialog!!.setCancelable(true)
                scanResultNavigator.progressDialog!!.show()
                // A new single-thread executor is created on each run, so deletions from separate
                // runs are not serialised against each other.
                val executor = Executors.newSingleThreadExecutor()
                // The calling thread must have a Looper or this throws. The Handler lets the
                // delete task post back to that thread.
                val looper = Looper.myLooper()!!
                val handler = Handler(looper)
                executor.execute {
                    // The MediaStore row goes first: deleteFromMediaStore skips a missing file.
                    for (file in scanResultNavigator.files) {
                        FileUtils.deleteFromMediaStore(activity, File(file.path))
                        File(file.path).delete()
                    }
                    // The dismiss is posted to the captured looper rather than run on the executor
                    // thread, so the dialog is closed on the thread that created it.
                    handler.post { scanResultNavigator.progressDialog!!.dismiss() }
                }
                // shutdown only stops new submissions. The delete loop that was already queued
                // still runs to the end, and the worker thread then exits.
                executor.shutdown()
            }
            14 -> {
                val mediaScanner = target as MediaScanner
                // Passes whatever groups the scanner holds at that moment. When posted from
                // scanMediaFiles after an empty or missing cursor, this is the empty list that
                // method had just created.
                mediaScanner.resultSink.onDuplicatesFound(mediaScanner.groups)
            }
            15 -> scanMediaFiles()
            16 -> {
                val empty = target as Empty
                // The header's cardView must actually be an AppCompatTextView; its text is set to
                // the R.string.st171 resource.
                val message = empty.getString(R.string.st171)
                (empty.getBinding().headerBinding.cardView as AppCompatTextView).text = message
            }
            17 -> {
                val configEmpty = target as ConfigEmpty
                // A new WhiteListAdapter is built from a fresh load of the store each time, so the
                // list shown reflects the stored whitelist at this moment.
                val listWhiteList = WhiteListStore.instance.loadWhiteList()
                configEmpty.adapter = WhiteListAdapter(listWhiteList)
                (configEmpty.binding.value as ScrollRecyclerBinding).recyclerView.setAdapter(configEmpty.adapter)
                configEmpty.adapter.notifyDataSetChanged()
                (configEmpty.binding.value as ScrollRecyclerBinding).recyclerView.refreshDrawableState()
            }
            18 -> {
                val boost = target as Boost
                // The stored count is the number of items in the boost adapter at finish time. It
                // throws if boostAdapter is null.
                Prefs.putInt(boost.boostAdapter!!.items.size, "TOTAL_APPS_BOOSTED")
                // Calendar field 12 is MINUTE
                boost.calendar.add(12, Random().nextInt(21) + 3)
                // The saved time is boost.calendar moved 3 to 23 minutes ahead: nextInt(21) gives
                // 0 to 20, then 3 is added. Because the Boost's own calendar is advanced, the
                // offset builds on whatever time that calendar already held.
                Prefs.putLong(boost.calendar.timeInMillis, "BOOST_LAST_CLEANED_TIME")
                // Exactly one interstitial is requested. It uses the AdMob config unless
                // Prefs.isLimitAdmob() is true, in which case it uses the Facebook config, and
                // each gets its own finish action.
                if (!Prefs.isLimitAdmob()) {
                    boost.admobConfig.showInterstitial(BoostFinishAction(boost))
                } else {
                    boost.facebookConfig.showInterstitial(BoostDoneAction(boost))
                }
            }
            19 -> {
                val cool = target as Cool
                Prefs.putInt(cool.coolAdapter!!.items.size, "TOTAL_APPS_COOLER")
                val calendarInstance = Calendar.getInstance()
                // Unlike the boost branch, this starts from a fresh Calendar for now and adds 4 to
                // 9 minutes (nextInt(6) gives 0 to 5, plus 4). The stored cool time is therefore
                // always within that window of the current time.
                calendarInstance.add(12, Random().nextInt(6) + 4)
                Prefs.putLong(calendarInstance.timeInMillis, "COOL_LAST_CLEANED_TIME")
                // Both ad paths get a CoolFinishAction, so completion behaves the same whichever
                // network is used.
                if (!Prefs.isLimitAdmob()) {
                    cool.admobConfig.showInterstitial(CoolFinishAction(cool))
                } else {
                    cool.facebookConfig.showInterstitial(CoolFinishAction(cool))
                }
            }
            20 -> exportInfoFile()
            21 -> {
                val testActivity = target as TestActivity
                // The test is started first, and testRunnable is then posted to the activity's
                // handler with a 200 ms delay.
                testActivity.startTest(600)
                testActivity.handler.postDelayed(testActivity.testRunnable, 200L)
            }
            22 -> reverseAndSubmitEntries()
            else -> resetProgressView()
        }
    }

    /**
     * The flag and the observer reset happen under state.lock, so code synchronising on the same
     * lock never sees pending cleared while the observer is not yet reset.
     */
    private fun resetState() {
        val state = target as SyncState
        synchronized(state.lock) {
            state.pending = false
            state.observer.reset()
        }
    }

    /**
     * Guards against double starts. The state check and the change from 0 to 1 come before the
     * processor is asked to start work.
     */
    private fun onAllConstraintsMet() {
        val commandHandler = target as DelayMetCommandHandler
        // mCurrentState == 0 means work has not started. It is set to 1 before anything else, so a repeated
        // call only logs.
        if (commandHandler.mCurrentState == 0) {
            commandHandler.mCurrentState = 1
            Logger.get().debug(DelayMetCommandHandler.TAG, "onAllConstraintsMet for " + commandHandler.mWorkGenerationalId)
            // Work is started with this handler's token. Only a true result registers a timeout,
            // so a refused start never leaves a timer behind.
            if (commandHandler.mDispatcher.mProcessor.startWork(commandHandler.mToken, null)) {
                val timer = commandHandler.mDispatcher.mWorkTimer
                val workId = commandHandler.mWorkGenerationalId
                synchronized(timer.lock) {
                    Logger.get().debug(DelayTimer.TAG, "Starting timer for " + workId)
                    // Any earlier timer for the same work id is stopped first, so at most one
                    // timeout stays registered per id in timers and listeners.
                    timer.stopTimer(workId)
                    // The timeout runnable is stored, the command handler is registered as its
                    // listener, and the runnable is posted 600000 ms (10 minutes) later. All of
                    // this is done under timer.lock, so the two maps and the post stay consistent
                    // for other timer users.
                    val timeoutRunnable = DelayTimer.TimeoutRunnable(timer, workId)
                    timer.timers.put(workId, timeoutRunnable)
                    timer.listeners.put(workId, commandHandler)
                    (timer.executor.handler as Handler).postDelayed(timeoutRunnable, 600000L)
                }
            } else {
                // When the processor's startWork returns false, cleanUp() runs instead of starting a timer.
                commandHandler.cleanUp()
            }
        } else {
            Logger.get().debug(DelayMetCommandHandler.TAG, "Already started work for " + commandHandler.mWorkGenerationalId)
        }
    }

    /**
     * Sets max to 1 and progress to 0, so the bar shows empty with a one-step range. It also
     * clears all child views of the container and resets the status icon to the check mark.
     */
    private fun resetProgressView() {
        val repair = target as Repair
        repair.binding.progressBar.visibility = View.VISIBLE
        repair.binding.statusIcon.setImageResource(R.drawable.check_mark)
        repair.binding.container.removeAllViews()
        repair.binding.progressBar.progress = 0
        repair.binding.progressBar.max = 1
    }

    /**
     * Walks external storage and then reports only the junk categories that have content. The
     * listener may receive an empty list when nothing was found.
     */
    private fun reverseAndSubmitEntries() {
        val junkScanner = target as JunkScanner
        val storageRoot = Environment.getExternalStorageDirectory()
        if (storageRoot != null) {
            // When there is no external storage root, the walk is skipped, but the category sizes
            // are still checked and the listener is still called.
            junkScanner.scanDirectory(storageRoot, 0)
        }
        val groups = ArrayList<JunkItem>()
        if (junkScanner.apkJunk.size > 0L) {
            // Sorting and then reversing leaves each category's children in descending order of
            // the JunkItem natural ordering.
            junkScanner.apkJunk.children.sort()
            junkScanner.apkJunk.children.reverse()
            groups.add(junkScanner.apkJunk)
        }
        if (junkScanner.logJunk.size > 0L) {
            junkScanner.logJunk.children.sort()
            junkScanner.logJunk.children.reverse()
            groups.add(junkScanner.logJunk)
        }
        if (junkScanner.tempJunk.size > 0L) {
            junkScanner.tempJunk.children.sort()
            junkScanner.tempJunk.children.reverse()
            groups.add(junkScanner.tempJunk)
        }
        // Groups arrive in a fixed order: apk, then log, then temp, with any empty category left
        // out. For example, if only temp junk exists, the list holds one entry.
        junkScanner.listener.onItemsFinished(groups)
    }

    /**
     * Writes the report text to a file under external storage and offers a share button in a
     * custom snackbar. Any IOException is reported with a snackbar instead of being thrown.
     */
    private fun exportInfoFile() {
        val deviceInfoExporter = target as DeviceInfoExporter
        // Returns without any message unless the storage state is "mounted" or "mounted_ro". With
        // "mounted_ro" the FileWriter fails, and the IOException path shows R.string.unabesave.
        if (!"mounted".equals(Environment.getExternalStorageState()) && !"mounted_ro".equals(Environment.getExternalStorageState())) {
            return
        }
        val infoDir = File(Environment.getExternalStorageDirectory(), "info")
        if (!infoDir.mkdirs()) {
            infoDir.mkdirs()
        }
        // The file is overwritten on each export, because FileWriter is opened without append.
        val filePath = infoDir.absolutePath + File.separator + "Phone Tools-Info.txt"
        val view = deviceInfoExporter.scrollView
        val context = deviceInfoExporter.context
        // This names the same file as filePath. getUriForFile sits outside the try, so an
        // IllegalArgumentException from it is not caught here.
        val fileUri = FileProvider.getUriForFile(
            context, context.applicationContext.packageName + ".provider",
            File(Environment.getExternalStorageDirectory(), "info/Phone Tools-Info.txt"),
        )
        var bufferedWriter: BufferedWriter? = null
        try {
            // The extracting message is shown before the write starts. On success or on
            // IOException the progress indicator is hidden, but other exceptions skip both of
            // those steps.
            SnackbarHelper.show(context, context.getResources().getString(R.string.extracting), view)
            bufferedWriter = BufferedWriter(FileWriter(filePath))
            bufferedWriter.write(deviceInfoExporter.report.text.toString())
            deviceInfoExporter.setProgressVisible(false)
            bufferedWriter.flush()
            // The stock snackbar is created with empty text, and a color of 0 makes its background
            // fully transparent. The inflated notify_snacks layout is then inserted at index 0, so
            // the custom layout becomes the visible content.
            val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            val layout = (context as Activity).layoutInflater.inflate(R.layout.notify_snacks, null as ViewGroup?)
            snackbarView.setBackgroundColor(0)
            val viewGroup: ViewGroup = snackbarView as Snackbar.SnackbarLayout
            (layout.findViewById<View>(R.id.btn_open) as Button).setOnClickListener(
                ShareClickListener(2, fileUri, deviceInfoExporter)
            )
            // The open button shares fileUri through ShareClickListener with mode 2, which points
            // at the file that was just written.
            viewGroup.addView(layout, 0)
            snackbar.show()
        } catch (exception: IOException) {
            // On a write failure the stack trace is printed twice, and the user sees
            // R.string.unabesave.
            exception.printStackTrace()
            deviceInfoExporter.setProgressVisible(false)
            SnackbarHelper.show(context, context.getString(R.string.unabesave), view)
            exception.printStackTrace()
        } finally {
            // The writer is closed however the try block ends. A failure while closing is only
            // printed, so it cannot hide the original outcome.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close()
                } catch (closeException: IOException) {
                    closeException.printStackTrace()
                }
            }
        }
    }

    /**
     * Only IMAGES, VIDEOS, AUDIOS and DOCUMENTS go through the MediaStore duplicate walk here.
     * ALL_SCAN is delegated to the scanner, and any other value does nothing. Every path then
     * posts onScanFinished to the main looper.
     */
    private fun scanMediaFiles() {
        val threadScan = target as ScanThread
        val mediaScanner = threadScan.scanner
        val scanType = mediaScanner.scanType
        val context = mediaScanner.context
        val isEqual = scanType == "IMAGES"
        if (isEqual || scanType == "VIDEOS" || scanType == "AUDIOS" || scanType == "DOCUMENTS") {
            val activity = context as Activity
            var group: ArrayList<DuplicateFile>? = ArrayList()
            var pendingFile = DuplicateFile()
            var cursor: Cursor? = null
            try {
                // The map and the groups list are replaced with new, empty ones before the query.
                // A run therefore never mixes results with a previous scan, even when the query
                // fails.
                mediaScanner.filesByKey = HashMap()
                mediaScanner.groups = ArrayList()
                // Maps the scan type to a query choice. Image, video and audio each use their own
                // media table. DOCUMENTS uses the generic files table filtered by MIME type.
                val typeId = when (scanType) {
                    "IMAGES" -> 0
                    "VIDEOS" -> 1
                    "ALL_SCAN" -> 3
                    "DOCUMENTS" -> 4
                    "AUDIOS" -> 2
                    else -> -1
                }
                cursor = when (typeId) {
                    0 -> activity.getContentResolver()
                        .query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"),
                            null, null, null,
                        )
                    1 -> activity.getContentResolver()
                        .query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"),
                            null, null, null,
                        )
                    2 -> activity.getContentResolver()
                        .query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"),
                            null, null, null,
                        )
                    3 -> activity.getContentResolver()
                        .query(
                            MediaStore.Files.getContentUri("external"),
                            arrayOf("_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"),
                            "media_type=0", null, null,
                        )
                    // The three selection arguments are the MIME types that MimeTypeMap gives for
                    // pdf, doc and txt, so only files with exactly those types match.
                    4 -> activity.getContentResolver()
                        .query(
                            MediaStore.Files.getContentUri("external"),
                            arrayOf("_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"),
                            "mime_type IN(?,?,?)",
                            arrayOf(
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc"),
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt"),
                            ),
                            null,
                        )
                    else -> null
                }
                // A null cursor or one with no rows ends the scan with the type-14 task, which
                // delivers the empty groups list. ScanCompleteNotifier is not posted in this case.
                if (cursor == null || !cursor.moveToFirst()) {
                    cursor?.close()
                    Handler(Looper.getMainLooper()).post(DispatchTask(mediaScanner, 14))
                } else {
                    val count = cursor.getCount()
                    var index = 0
                    do {
                        // index is increased before any row checks, so progress reports run from 1
                        // to count even for rows that are skipped. With count 5, the reports are
                        // 1/5 through 5/5.
                        index++
                        Handler(Looper.getMainLooper()).post(FileProgressReport(mediaScanner, index, count, 1))
                        val columnIndex = cursor.getColumnIndex("_data")
                        // In a Kotlin do-while, continue jumps to the moveToNext check, so a
                        // missing _data column skips only this row.
                        if (columnIndex == -1) continue
                        val path = cursor.getString(columnIndex)
                        val sharedPreferences = AppPrefs.preferences!!
                        // A file must exist. Zero-byte files are included only when the ZeroBytes
                        // preference is true. For example, with ZeroBytes false, an empty file of
                        // length 0 is skipped.
                        if ((sharedPreferences.getBoolean("ZeroBytes", false) || File(path).length() != 0L)
                            && File(path).exists()
                        ) {
                            val length = File(path).length()
                            Formatter.formatFileSize(context, length)
                            val duplicateFile = DuplicateFile()
                            mediaScanner.currentItem = duplicateFile
                            duplicateFile.size = length
                            duplicateFile.name = File(path).getName()
                            mediaScanner.currentItem.path = path
                            MediaUtils.checkFileName(File(path).getName())
                            // Files are grouped by their MD5 key. The file's extension is recorded
                            // in FileUtils' shared collections whether or not a key was produced.
                            val key = FileUtils.getMd5(path)
                            FileUtils.extensionByHash.put(key, "." + FileUtils.getFileExtension(path))
                            FileUtils.extensions.add("." + FileUtils.getFileExtension(path))
                            if (key != null) {
                                // A file whose key is already present joins that key's list,
                                // whatever its name, unless that very path is listed already;
                                // then the row is skipped and the list stays as it was.
                                if (mediaScanner.filesByKey.containsKey(key)) {
                                    val existing = mediaScanner.filesByKey.get(key)!!
                                    val paths = ArrayList<String>()
                                    for (item in existing) {
                                        paths.add(item.path)
                                    }
                                    if (paths.contains(path)) {
                                        continue
                                    }
                                    // group is pointed at the map's stored list, so the add after
                                    // this if/else appends the current item to that list. On a new
                                    // key, that add instead goes to the spare list left from the
                                    // previous row, and the stored list keeps its single entry.
                                    group = mediaScanner.filesByKey.get(key)
                                    pendingFile = mediaScanner.currentItem
                                } else {
                                    val newGroup = ArrayList<DuplicateFile>()
                                    newGroup.add(mediaScanner.currentItem)
                                    mediaScanner.filesByKey.put(key, ArrayList(newGroup))
                                }
                                group?.add(pendingFile)
                                // Resetting to a new list means a later new-key row cannot append
                                // to a list that belongs to a stored key.
                                group = ArrayList()
                            }
                        }
                    } while (cursor.moveToNext())
                    cursor.close()
                    // Only lists with more than one entry become groups. For example, three files
                    // sharing one hash form one group of three, while a file with a unique hash is
                    // left out.
                    for ((_, value) in mediaScanner.filesByKey) {
                        if (value.size != 1) {
                            mediaScanner.groups.add(value)
                        }
                    }
                    // Completion is reported on the main looper before the map is cleared. The
                    // groups hold the list objects themselves, so clearing the map does not empty
                    // them.
                    Handler(Looper.getMainLooper()).post(ScanCompleteNotifier(mediaScanner, 1))
                    mediaScanner.filesByKey.clear()
                }
            } catch (exception: Exception) {
                // Any exception during the walk becomes a ScanFailureNotifier post on the main
                // looper. groups keeps whatever was collected before the failure.
                exception.printStackTrace()
                Handler(Looper.getMainLooper()).post(ScanFailureNotifier(mediaScanner, 1))
            } finally {
                // Closed however the walk ends; closing it twice does nothing.
                cursor?.close()
            }
        } else if (scanType == "ALL_SCAN") {
            // ALL_SCAN uses the scanner's own scanMedia instead of the MediaStore walk above. The
            // context must be an Activity for this cast.
            mediaScanner.scanMedia(context as Activity)
        }
        // This post comes after whichever path ran, including unknown scan types and failed scans,
        // so the sink always gets onScanFinished.
        Handler(Looper.getMainLooper()).post { mediaScanner.resultSink.onScanFinished() }
    }

    /**
     * Asks the app-indexing endpoint whether indexing is enabled for the app id held in target,
     * and then starts the indexer or clears the current activity. Throwables go to CrashGuard.
     */
    private fun fetchAppIndexingStatus() {
        val appId = target as String
        if (CrashGuard.isCrashing(AppIndexingManager::class.java)) return
        try {
            val bundle = Bundle()
            val context = SdkState.applicationContext()
            val identifiers = com.facebook.internal.AttributionIdentifiers.getAttributionIdentifiers(context)
            val extInfoArray = JSONArray()
            // extinfo is a five-entry JSON array in a fixed order: model, advertiser id or "",
            // "0", an emulator flag of "1" or "0", and language_country. A missing model is
            // written as "".
            extInfoArray.put(Build.MODEL ?: "")
            if (identifiers?.getAndroidAdvertiserId() != null) {
                extInfoArray.put(identifiers.getAndroidAdvertiserId())
            } else {
                extInfoArray.put("")
            }
            extInfoArray.put("0")
            extInfoArray.put(if (DeviceChecks.isEmulator()) "1" else "0")
            var locale: Locale? = null
            locale = try {
                SdkState.applicationContext().getResources().getConfiguration().locale
            } catch (unused: Exception) {
                null
            }
            // A failed configuration lookup falls back to the default locale. The entry then
            // reads, for example, "en_US", or "en_" when no country is set.
            if (locale == null) {
                locale = Locale.getDefault()
            }
            extInfoArray.put(locale!!.getLanguage() + "_" + locale.getCountry())
            val extInfo = extInfoArray.toString()
            bundle.putString("device_session_id", AppIndexingManager.deviceSessionId())
            bundle.putString("extinfo", extInfo)
            // The request path is the app id followed by /app_indexing_session, formatted with
            // Locale.US.
            val path = String.format(Locale.US, "%s/app_indexing_session", *arrayOf<Any?>(appId))
            val response = ApiRequest.postRequest(path, bundle, null).execute().json
            // A null response, or one without the flag, counts as disabled, because optBoolean
            // defaults to false.
            AppIndexingManager.appIndexingEnabled.set(
                response != null && response.optBoolean("is_app_indexing_enabled", false)
            )
            if (!AppIndexingManager.appIndexingEnabled.get()) {
                AppIndexingManager.currentActivity = null
            } else {
                AppIndexingManager.indexer?.start()
            }
            // checkingSession is cleared only when everything above succeeded. A throwable leaves
            // it unchanged.
            AppIndexingManager.checkingSession = false
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(AppIndexingManager::class.java, th)
        }
    }

    /**
     * Turns one app-event request into zero or more Conversions API events, appends them to the
     * shared queue, and posts at most one batch of 10 from the front of the queue. Whatever is
     * left waits for later calls.
     */
    private fun sendAppEvents(request: ApiRequest) {
        // The graph path must have exactly two slash-separated parts. For example,
        // "123/activities" passes, while a null path or one with three parts returns at once.
        val list = request.graphPath?.split("/")
        if (list == null || list.size != 2) {
            SdkState.isLoggingEnabled(LogCategory.DEVELOPER_ERRORS)
            return
        }
        val urlStr: String
        // Reading credentials throws UninitializedPropertyAccessException until it has been
        // assigned. That case returns before anything is queued.
        try {
            val credentials = ConversionsSender.credentials
            urlStr = credentials.endpoint + "/capi/" + credentials.datasetId + "/events"
        } catch (exception: UninitializedPropertyAccessException) {
            SdkState.isLoggingEnabled(LogCategory.DEVELOPER_ERRORS)
            return
        }
        val graphObject = request.graphObject
        var transformedEvents: List<Map<String, Any?>>? = null
        if (graphObject != null) {
            // The request's tag is stored under custom_events, where the loop below picks it up as
            // the event list.
            val params = Utility.convertJSONObjectToHashMap(graphObject).toMutableMap()
            params["custom_events"] = request.tag as Any
            val builder = StringBuilder()
            for (key in params.keys) {
                builder.append(key)
                builder.append(" : ")
                builder.append(params[key])
                builder.append(System.getProperty("line.separator"))
            }
            SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
            val userData = LinkedHashMap<String, Any?>()
            val appData = LinkedHashMap<String, Any?>()
            val customEvents = ArrayList<Map<String, Any?>>()
            val commonFields = LinkedHashMap<String, Any?>()
            // params must contain an "event" string. Only MOBILE_APP_INSTALL and CUSTOM_APP_EVENTS
            // produce output; any other value leaves transformedEvents null, so nothing is queued
            // or sent.
            val eventName = params["event"] as String
            val eventType = when (eventName) {
                "MOBILE_APP_INSTALL" -> EventType.MOBILE_APP_INSTALL
                "CUSTOM_APP_EVENTS" -> EventType.CUSTOM
                else -> EventType.OTHER
            }
            if (eventType != EventType.OTHER) {
                for ((key, value) in params) {
                    val param = AppEventParam.values().firstOrNull { it.rawValue == key }
                    if (param != null) {
                        val mapping = ParamMapping.topLevelFields[param]
                        if (mapping != null) {
                            // Known parameters are routed by section ordinal. Ordinal 0 goes to
                            // userData and ordinal 1 to appData, and other sections are dropped.
                            val section = mapping.section.ordinal
                            if (section != 0) {
                                if (section == 1) {
                                    val field = ParamMapping.topLevelFields[param]?.field
                                    if (field != null) {
                                        appData[field.rawValue] = value
                                    }
                                }
                            } else if (param == AppEventParam.USER_DATA) {
                                // The USER_DATA value is a JSON object string whose entries are
                                // merged into userData. Invalid JSON drops only this parameter.
                                try {
                                    userData.putAll(Utility.convertJSONObjectToHashMap(JSONObject(value as String)))
                                } catch (exception: JSONException) {
                                    SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
                                }
                            } else {
                                val field = ParamMapping.topLevelFields[param]?.field
                                if (field != null) {
                                    userData[field.rawValue] = value
                                }
                            }
                        }
                    } else {
                        val isCustomEvents = key == "custom_events"
                        val isString = value is String
                        // Unknown keys are kept only when they name a CommonField. The one
                        // exception is a string custom_events value on a CUSTOM event, which is
                        // parsed as the event list instead.
                        if (eventType != EventType.CUSTOM || !isCustomEvents || !isString) {
                            val commonField = ParamMapping.CommonField.values().firstOrNull { it.rawValue == key }
                            if (commonField != null) {
                                commonFields[key] = value
                            }
                        } else {
                            val appEvents = value as String
                            val parsedEvents = ArrayList<Map<String, Any?>>()
                            var parsed = true
                            try {
                                // The value must be a JSON array of objects. Any parse error
                                // discards every event in it, and no custom events come from this
                                // request.
                                for (eventJson in Utility.convertJSONArrayToList(JSONArray(appEvents))) {
                                    parsedEvents.add(Utility.convertJSONObjectToHashMap(JSONObject(eventJson)))
                                }
                            } catch (exception: JSONException) {
                                SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
                                parsed = false
                            }
                            var convertedEvents: ArrayList<Map<String, Any?>>? = null
                            if (parsed && parsedEvents.isNotEmpty()) {
                                convertedEvents = ArrayList()
                                for (event in parsedEvents) {
                                    val customData = LinkedHashMap<String, Any?>()
                                    val eventData = LinkedHashMap<String, Any?>()
                                    for (eventKey in event.keys) {
                                        // Keys inside an event with no CustomEventField or no
                                        // mapping are dropped. Mapped keys in the CUSTOM_DATA
                                        // section are normalised into customData.
                                        val field = CustomEventField.values().firstOrNull { it.rawValue == eventKey }
                                        val fieldMapping = if (field != null) ParamMapping.eventFields[field] else null
                                        if (field != null && fieldMapping != null) {
                                            val targetField = fieldMapping.field
                                            val fieldSection = fieldMapping.section
                                            if (fieldSection != null) {
                                                if (fieldSection == FieldSection.CUSTOM_DATA) {
                                                    customData[targetField.rawValue] =
                                                        ParamMapping.normalizeValue(event[eventKey] as Any, eventKey) as Any
                                                }
                                            } else {
                                                try {
                                                    // Keys whose mapping has no section are event-level.
                                                    // EVENT_NAME is renamed when it appears in
                                                    // standardEventNames, EVENT_TIME is normalised, and
                                                    // any other such field is dropped. A value of the
                                                    // wrong type is caught as ClassCastException and
                                                    // skipped.
                                                    if (field == CustomEventField.EVENT_NAME && event[eventKey] as String? != null) {
                                                        var name = event[eventKey] as String
                                                        if (ParamMapping.standardEventNames.containsKey(name)) {
                                                            name = ParamMapping.standardEventNames[name]?.rawValue ?: ""
                                                        }
                                                        eventData[targetField.rawValue] = name
                                                    } else if (field == CustomEventField.EVENT_TIME && event[eventKey] as Int? != null) {
                                                        eventData[targetField.rawValue] =
                                                            ParamMapping.normalizeValue(event[eventKey] as Any, eventKey) as Any
                                                    }
                                                } catch (exception: ClassCastException) {
                                                    exception.stackTraceToString()
                                                    SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
                                                }
                                            }
                                        }
                                    }
                                    // custom_data is attached only when at least one custom field
                                    // survived, so events without any do not carry an empty
                                    // object.
                                    if (customData.isNotEmpty()) {
                                        eventData["custom_data"] = customData
                                    }
                                    convertedEvents.add(eventData)
                                }
                            }
                            if (convertedEvents != null) {
                                customEvents.addAll(convertedEvents)
                            }
                        }
                    }
                }
            }
            // Every output event starts from the same base: action_source "app", user_data,
            // app_data and the common fields.
            if (eventType != EventType.OTHER) {
                val installTimestamp = params["install_timestamp"]
                val baseEvent = LinkedHashMap<String, Any?>()
                baseEvent["action_source"] = "app"
                baseEvent["user_data"] = userData
                baseEvent["app_data"] = appData
                baseEvent.putAll(commonFields)
                // Ordinal 0 builds one install event, and only when install_timestamp is present.
                // Ordinal 1 builds one event for each custom event.
                val ordinal = eventType.ordinal
                if (ordinal != 0) {
                    if (ordinal == 1 && customEvents.isNotEmpty()) {
                        val mergedEvents = ArrayList<Map<String, Any?>>()
                        transformedEvents = mergedEvents
                        for (customEvent in customEvents) {
                            val merged = LinkedHashMap<String, Any?>()
                            // The custom event's keys are written after the base, so they override
                            // any base key with the same name.
                            merged.putAll(baseEvent)
                            merged.putAll(customEvent)
                            mergedEvents.add(merged)
                        }
                    }
                } else if (installTimestamp != null) {
                    // The install event gets the fixed name MobileAppInstall, and the raw
                    // install_timestamp value as its event_time.
                    val installEvent = LinkedHashMap<String, Any?>()
                    installEvent.putAll(baseEvent)
                    installEvent["event_name"] = "MobileAppInstall"
                    installEvent["event_time"] = installTimestamp
                    transformedEvents = listOf(installEvent)
                }
            }
        }
        // A request that produced nothing touches neither the queue nor the network.
        if (transformedEvents == null) {
            return
        }
        ConversionsSender.events.addAll(transformedEvents)
        // Keep at most the latest 1000 queued events
        val overflow = Math.max(0, ConversionsSender.events.size - 1000)
        // For example, 995 queued events plus 10 new ones give 1005, so the 5 oldest are dropped.
        if (overflow > 0) {
            @Suppress("UNCHECKED_CAST")
            ConversionsSender.events = ConversionsSender.events.drop(overflow) as MutableList<Map<String, Any?>>
        }
        // Send at most 10 events per request
        val batchSize = Math.min(ConversionsSender.events.size, 10)
        // The batch is copied before those entries are cleared from the queue. For example, with
        // 25 queued, 10 are sent and 15 stay for later calls.
        val batch = ConversionsSender.events.slice(0 until batchSize)
        ConversionsSender.events.subList(0, batchSize).clear()
        val body = LinkedHashMap<String, Any?>()
        // The request body is a JSON object holding the batch under "data" and the credentials'
        // access key under "accessKey".
        body["data"] = JSONArray(batch)
        body["accessKey"] = ConversionsSender.credentials.accessKey
        val jsonBodyStr = JSONObject(body)
        jsonBodyStr.toString(2)
        SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
        val requestBody = jsonBodyStr.toString()
        val headers = mapOf("Content-Type" to "application/json")
        val callback = ResponseCallback(batch)
        try {
            // The POST has a 60000 ms connect timeout and a JSON content type. The body is written
            // as UTF-8 before the response code is read.
            val connection = FirebasePerfUrlConnection.instrument(URL(urlStr).openConnection()) as HttpURLConnection
            connection.requestMethod = "POST"
            for (header in headers.keys) {
                connection.setRequestProperty(header, headers[header])
            }
            // Because the method was just set to POST, doOutput is always true here, which
            // getOutputStream needs.
            connection.doOutput = connection.requestMethod == "POST" || connection.requestMethod == "PUT"
            connection.connectTimeout = 60000
            val outputStream = BufferedOutputStream(connection.outputStream)
            val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            writer.write(requestBody)
            writer.flush()
            writer.close()
            outputStream.close()
            val connResponseSB = StringBuilder()
            // The response body is read only for codes in acceptedCodes. For any other code, the
            // callback gets an empty string along with the code.
            if (ConversionsSender.acceptedCodes.contains(connection.responseCode)) {
                BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        connResponseSB.append(line)
                    }
                }
            }
            val response = connResponseSB.toString()
            connection.responseCode
            SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
            callback.invoke(response, connection.responseCode)
        } catch (exception: UnknownHostException) {
            exception.toString()
            SdkState.isLoggingEnabled(LogCategory.APP_EVENTS)
            // UnknownHostException is caught before IOException, which it extends, so a missing
            // host reaches the callback as (null, 503).
            callback.invoke(null, 503)
        } catch (exception: IOException) {
            exception.toString()
            // Other I/O failures never call the callback, and the batch has already been removed
            // from the queue.
            SdkState.isLoggingEnabled(LogCategory.DEVELOPER_ERRORS)
        }
    }
}
