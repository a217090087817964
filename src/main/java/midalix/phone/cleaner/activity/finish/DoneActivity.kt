/*
 * Shows a result screen after a cleaning or repair action, picked by the "DATA_TYPE" intent extra,
 * with a live line chart and media totals below it. onCreate inflates the layout through the lazy
 * binding and styles the header from the extra and from values kept in Prefs. It then starts two
 * separate jobs. A main-thread Handler loop adds one heap-usage sample to the chart every 900 ms
 * until onDestroy clears it. A lifecycleScope coroutine queries MediaStore through MediaStats on
 * the IO dispatcher and writes four summary lines, while the button only closes the screen.
 */
package midalix.phone.cleaner.activity.finish

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.button.MaterialButton
import app.ui.binding.ChartLayoutBinding
import app.startup.BaseActivity
import chart.ChartFillFormatter
import graph.LineFillFormatter
import midalix.phone.cleaner.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import prefs.Prefs
import mediastats.MediaStats
import util.FileSizeFormatter
import ads.AdmobConfig
import java.util.ArrayList

class DoneActivity : BaseActivity() {

    /**
     * Inflated once, on first access, which is the setContentView call in onCreate; any earlier
     * read of binding would inflate the layout at that moment. Passing a null parent with
     * attachToRoot false means the root is not attached to or measured against any parent here.
     */
    val binding: ChartLayoutBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_done, null, false)
        // Every view below is required; the first missing one is reported by its resource name
        var missingId = R.id.duplicateFiles
        // Each lookup first stores its ID in missingId, so when findViewById returns null,
        // return@bind leaves the run block and the exception below names exactly that view; for
        // example, if idtotalimage is absent, missingId holds R.id.idtotalimage when the throw
        // runs. idIcon1 and idemptyfolder are only checked for presence and are not passed to the
        // binding.
        run bind@{
            val actionButton = view.findViewById<MaterialButton>(R.id.duplicateFiles) ?: return@bind
            missingId = R.id.idIcon1
            view.findViewById<ImageFilterView>(R.id.idIcon1) ?: return@bind
            missingId = R.id.idemptyfolder
            view.findViewById<LinearLayoutCompat>(R.id.idemptyfolder) ?: return@bind
            missingId = R.id.idiconfunction
            val iconView = view.findViewById<ImageFilterView>(R.id.idiconfunction) ?: return@bind
            missingId = R.id.idjunktotalcleand
            val valueView = view.findViewById<AppCompatTextView>(R.id.idjunktotalcleand) ?: return@bind
            missingId = R.id.idnamefunction
            val labelView = view.findViewById<AppCompatTextView>(R.id.idnamefunction) ?: return@bind
            missingId = R.id.idsfaeline
            val dividerView = view.findViewById<View>(R.id.idsfaeline) ?: return@bind
            missingId = R.id.idtotaldocument
            val footerText = view.findViewById<AppCompatTextView>(R.id.idtotaldocument) ?: return@bind
            missingId = R.id.idtotalimage
            val detailText = view.findViewById<AppCompatTextView>(R.id.idtotalimage) ?: return@bind
            missingId = R.id.idtotalvideo
            val noteText = view.findViewById<AppCompatTextView>(R.id.idtotalvideo) ?: return@bind
            missingId = R.id.lineChartLiner
            val chartView = view.findViewById<LineChart>(R.id.lineChartLiner) ?: return@bind
            missingId = R.id.totalaudio
            val statusText = view.findViewById<AppCompatTextView>(R.id.totalaudio) ?: return@bind
            // return@lazy leaves the whole lazy initializer with the binding, so the throw after
            // the block runs only when a lookup failed. The root cast throws ClassCastException if
            // the layout's root is not a ScrollView. The arguments are positional, so their order
            // decides which view each binding property refers to; detailText is the idtotalimage
            // view and statusText the totalaudio view, which the media summary below relies on.
            return@lazy ChartLayoutBinding(
                view as ScrollView,
                actionButton,
                iconView,
                labelView,
                valueView,
                dividerView,
                statusText,
                detailText,
                footerText,
                chartView,
                noteText
            )
        }
        // Reached only through a return@bind; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * Assigned in onCreate before the coroutine that reads it is launched; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mediaStats: MediaStats
    /**
     * Bound to the main looper, so the chart runnable posted to it runs on the UI thread and may
     * touch views directly.
     */
    private val chartHandler = Handler(Looper.getMainLooper())

    companion object{
        const val NO_INDEX = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // First access of binding, which inflates the layout and checks every required view; a
        // missing view throws here and the activity fails to start.
        setContentView(binding.scrollView)
        AdmobConfig(this)
        AdmobConfig.initialize(this)

        // Must come before the lifecycleScope launch below, which reads it on the IO dispatcher.
        mediaStats = MediaStats(this)

        supportActionBar?.apply {
            setElevation(0f)
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        // Null when the extra is absent; a null or unrecognised value falls to the empty else
        // branch, and the header keeps whatever the layout defines.
        val dataType = intent.getStringExtra("DATA_TYPE")

        // Each known branch gives the divider and the icon background the same color and sets the
        // icon and the label; most also read a stored value from Prefs with a string resource as
        // fallback. Color.parseColor throws IllegalArgumentException if a color string resource
        // does not hold a parsable color. COOLER, BATTERY_SAVER and BOOST leave valueView
        // untouched.
        when (dataType) {
            "IMAGES" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_e)))
                binding.iconView.setImageResource(R.drawable.ic_image_duplicate)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_e)))
                binding.labelView.text = getString(R.string.duplicateimages)
                // The stored text is shown as it is, with no formatting; each branch uses its own
                // key, so each screen shows the value last saved under that key.
                val valueText = Prefs.getString("DELETED_ALL_IMAGE", getString(R.string.noFile)).toString()

                binding.valueView.text = valueText
            }

            "VIDEOS" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_f)))
                binding.iconView.setImageResource(R.drawable.ic_video_duplicate)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_f)))
                binding.labelView.text = getString(R.string.duplicatevideos)

                val valueText = Prefs.getString("DELETED_ALL_VIDEO", getString(R.string.noFile)).toString()

                binding.valueView.text = valueText

            }

            "AUDIOS" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_h)))
                binding.iconView.setImageResource(R.drawable.ic_voice_duplicate)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_h)))
                binding.labelView.text = getString(R.string.duplicatesaudio)
                val valueText = Prefs.getString("DELETED_ALL_AUDIO", getString(R.string.noFile)).toString()

                binding.valueView.text = valueText
            }

            "DOCUMENTS" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_g)))
                binding.iconView.setImageResource(R.drawable.ic_dpcument_duplicate)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_g)))
                binding.labelView.text = getString(R.string.duplicatedocumet)
                val valueText = Prefs.getString("DELETED_ALL_DOCUMENT", getString(R.string.noFile)).toString()

                binding.valueView.text = valueText
            }

            "ALL_SCAN" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_z)))
                binding.iconView.setImageResource(R.drawable.all)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_z)))
                binding.labelView.text = getString(R.string.duplicateAll)
                val valueText = Prefs.getString("DELETED_ALL_FRAGMENT", getString(R.string.noFile)).toString()

                binding.valueView.text = valueText
            }

            "EMPTY_FOLDER" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_d)))
                binding.iconView.setImageResource(R.drawable.ic_folder)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_d)))
                binding.labelView.text = getString(R.string.empty)

                val valueText = Prefs.getString("VALUE_EMPTY_FOLDER", getString(R.string.noempty)).toString()

                binding.valueView.text = valueText
            }

            "REPAIR_SYSTEM" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_t)))
                binding.iconView.setImageResource(R.drawable.ic_repair)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_t)))
                binding.labelView.text = getString(R.string.midalix)

                // Unlike the other stored values, this one is prefixed with a label and a space,
                // and the prefix is added even when the fallback is used.
                val valueText =
                    getString(R.string.lastRp) + " " + Prefs.getString("last_repair", getString(R.string.dprp))

                binding.valueView.text = valueText
            }

            "DEEP_REPAIR" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_r)))
                binding.iconView.setImageResource(R.drawable.ic_deep)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_r)))
                binding.labelView.text = getString(R.string.repair_system)

                val valueText =  Prefs.getString("DEEP_REPAIR_VALUE", getString(R.string.dprp)).toString()

                binding.valueView.text = valueText
            }

            "CLEAR_JUNK" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor(getString(R.string.color_a)))
                binding.iconView.setImageResource(R.drawable.ic_junk)
                binding.iconView.setBackgroundColor(Color.parseColor(getString(R.string.color_a)))
                binding.labelView.text = getString(R.string.junk_files)

                val valueText =
                    getString(R.string.lastcleaned) + " : " + Prefs.getString("last_clean", "")

                binding.valueView.text = valueText
            }

            "COOLER" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor("#4caf50"))
                binding.iconView.setImageResource(R.drawable.fan_svgrepo_com)
                binding.iconView.setBackgroundColor(Color.parseColor("#4caf50"))
                binding.labelView.text = getString(R.string.done)

            }

            "BATTERY_SAVER" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor("#3B5996"))
                binding.iconView.setImageResource(R.drawable.battery_saver)
                binding.iconView.setBackgroundColor(Color.parseColor("#3B5996"))
                binding.labelView.text = getString(R.string.done)

            }

            "BOOST" -> {

                binding.dividerView.setBackgroundColor(Color.parseColor("#4caf50"))
                binding.iconView.setImageResource(R.drawable.boost_ram)
                binding.iconView.setBackgroundColor(Color.parseColor("#4caf50"))
                binding.labelView.text = getString(R.string.done)

            }

            else -> {
            }
        }

        // Chart options are set once here; the data set itself is built by the first tick of the
        // runnable below.
        binding.chartView.setDragEnabled(true)
        binding.chartView.setLogEnabled(true)
        binding.chartView.setScaleEnabled(true)
        binding.chartView.setBorderColor(Color.parseColor("#3B5996"))
        binding.chartView.setTouchEnabled(true)
        binding.chartView.setNoDataText("")
        binding.chartView.xAxis.mDrawAxisLine = true
        binding.chartView.axisLeft.mDrawAxisLine = true
        binding.chartView.xAxis.mDrawGridLines = true
        binding.chartView.axisLeft.mDrawGridLines = true
        binding.chartView.axisRight.mDrawGridLines = true
        binding.chartView.description.mEnabled = false
        binding.chartView.xAxis.mDrawLabels = true
        binding.chartView.xAxis.mTextColor = Color.parseColor("#3B5996")
        binding.chartView.axisLeft.mDrawLabels = true
        binding.chartView.axisRight.mDrawLabels = true
        binding.chartView.axisRight.mDrawZeroLine = true
        binding.chartView.axisRight.mAxisLineColor = Color.parseColor("#3B5996")
        binding.chartView.axisRight.mLabelCount = 5
        binding.chartView.axisRight.mTextColor = Color.parseColor("#3B5996")
        binding.chartView.legend.mEnabled = true
        // Set before any data exists; each later tick that finds data sets the maximum to 120
        // instead.
        binding.chartView.setVisibleXRangeMaximum(3f)

        // Posted rather than run inline, so the first sample is taken after onCreate returns; each
        // run reposts itself, forming a loop that only removeCallbacksAndMessages in onDestroy
        // stops.
        chartHandler.post(object : Runnable {
            override fun run() {
                // Get memory usage information
                val runtime = Runtime.getRuntime()
                // Measures this process's Java heap, not device memory: used heap is allocated
                // minus free, and maxMemory is the heap limit, both in whole megabytes. The
                // percentage is integer-divided before toFloat, so 48 MB used of 256 MB gives 4800
                // / 256 = 18, shown as 18f rather than 18.75f.
                val memoryUsage = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)
                val totalMemory = runtime.maxMemory() / (1024 * 1024)

                // Calculate RAM usage percentage
                val usagePercentage: Float = (memoryUsage * 100 / totalMemory).toFloat()

                // Get chart data
                val chartData = binding.chartView.data

                if (chartData != null) {
                    // On the first tick data is null and the else branch creates it with one point
                    // at x = 0; later ticks take this branch and normally find that set at index
                    // 0, so the creation block only runs for a LineData without a set.
                    var dataSet: IDataSet? = chartData.getDataSetByIndex(0)

                    // Create a new dataset if it doesn't exist
                    if (dataSet == null) {
                        dataSet = LineDataSet(ArrayList(), getString(R.string.ramuage))
                        dataSet.mMode = 3
                        dataSet.setCubicIntensity(0.2f)
                        dataSet.mDrawFilled = true
                        dataSet.mDrawCircles = false
                        dataSet.setLineWidth(1.8f)
                        dataSet.setCircleRadius(4f)
                        dataSet.setCircleColor(Color.parseColor("#3B5996"))
                        dataSet.mHighLightColor = Color.rgb(244, 117, 117)
                        dataSet.setColor(Color.parseColor("#3B5996"))
                        dataSet.mFillColor = Color.parseColor("#3B5996")
                        dataSet.mFillAlpha = 100
                        dataSet.mDrawHorizontalHighlightIndicator = false
                        dataSet.mFillFormatter = ChartFillFormatter(binding.chartView, 0)
                        chartData.calcMinMax(dataSet)
                        chartData.mDataSets.add(dataSet)

                    }

                    // Add data point to the dataset
                    chartData.addEntry(Entry(dataSet.getEntryCount().toFloat(), usagePercentage))
                    // The new point's x is the set's entry count before adding, so samples land at
                    // 0, 1, 2 and so on; after three points the fourth goes to x = 3. Both notify
                    // calls are needed so the data recomputes its bounds and the chart lays out
                    // again before the range and scroll changes below.
                    chartData.notifyDataChanged()
                    binding.chartView.notifyDataSetChanged()
                    // Set visible range using setVisibleXRangeMaximum
                    val visibleRange = 120f // Adjust the visible range value as needed
                    // 120 x units at one point per 900 ms keeps about 108 seconds of history on
                    // screen before older points scroll out.
                    binding.chartView.setVisibleXRangeMaximum(visibleRange)

                    // Scrolls so the newest sample stays in view; the entry count here is summed
                    // over every set in the data.
                    binding.chartView.moveViewToX(chartData.getEntryCount())
                } else {
                    // If the chart data is null, create a new one
                    val entries: MutableList<Entry> = ArrayList()
                    entries.add(Entry(0f, usagePercentage))

                    val dataSet = LineDataSet(entries, getString(R.string.ramuage))
                    dataSet.mMode = 3
                    dataSet.setCubicIntensity(0.2f)
                    dataSet.mDrawFilled = true
                    dataSet.mDrawCircles = false
                    dataSet.setLineWidth(1.8f)
                    dataSet.setCircleRadius(4f)
                    dataSet.setCircleColor(Color.parseColor("#3B5996"))
                    dataSet.mHighLightColor = Color.rgb(244, 117, 117)
                    dataSet.setColor(Color.parseColor("#3B5996"))
                    dataSet.mFillColor = Color.parseColor("#3B5996")
                    dataSet.mFillAlpha = 100
                    dataSet.mDrawHorizontalHighlightIndicator = false
                    // The set built in this branch uses LineFillFormatter with 10, while the set
                    // built in the other branch uses ChartFillFormatter with 0.
                    dataSet.mFillFormatter = LineFillFormatter(binding.chartView, 10)

                    binding.chartView.data = LineData(dataSet)
                }

                // Update the chart every 900 ms
                chartHandler.postDelayed(this, 900)
            }
        })


        // Launched on Main so the text updates below run on the UI thread, while each query hops
        // to IO. The four withContext blocks run one after another, not in parallel, so no summary
        // appears until all four queries finish. lifecycleScope cancels the job when the activity
        // is destroyed, so no view is written after that.
        lifecycleScope.launch(Dispatchers.Main) {
            //the documents
            val (docCount, docSize) = withContext(Dispatchers.IO) {
                val uri = MediaStore.Files.getContentUri("external")
                // On API 30 and higher the selection requires media_type MEDIA_TYPE_DOCUMENT plus
                // one of five MIME types including text/plain; below that only the MIME list is
                // used, with application/txt in place of text/plain. The same selection goes to
                // both the count and the size query, so both numbers describe the same rows.
                val docSelection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    "media_type = ${MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT} " +
                            "AND (mime_type IN ('application/pdf', 'application/msword', 'application/vnd.ms-excel', " +
                            "'application/vnd.ms-powerpoint', 'text/plain'))"
                } else {
                    "mime_type IN ('application/pdf', 'application/txt', 'application/msword', " +
                            "'application/vnd.ms-excel', 'application/vnd.ms-powerpoint')"
                }
                // Each block returns a Pair that is destructured into count and size; the other
                // categories pass a null selection, so they cover every row of their collection.
                mediaStats.countRows(uri, docSelection) to mediaStats.sumSizes(uri, docSelection)
            }

            //the images
            val (imgCount, imgSize) = withContext(Dispatchers.IO) {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                mediaStats.countRows(uri, null) to mediaStats.sumSizes(uri, null)
            }
            //the videos
            val (vidCount, vidSize) = withContext(Dispatchers.IO) {
                val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                mediaStats.countRows(uri, null) to mediaStats.sumSizes(uri, null)
            }

            //the audios
            val (audCount, audSize) = withContext(Dispatchers.IO) {
                val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                mediaStats.countRows(uri, null) to mediaStats.sumSizes(uri, null)
            }

            // Each summary is built as total label, space, category, " (", count, space, category,
            // "), ", size label, " (", formatted size, ")"; with 12 images the middle reads " (12
            // " followed by the image label. detailText gets images, noteText videos, footerText
            // documents and statusText audio, matching the view IDs they were bound to.
            val totalImage  = getString(R.string.total) + " " + getString(R.string.image) + " (" + imgCount + " " + getString(
                R.string.image
            ) + ")" + ", " + getString(R.string.size) + " (" +
                    FileSizeFormatter.formatSize(
                        imgSize
                    ) + ")"
            binding.detailText.text = totalImage

           val totalVideo   = getString(R.string.total) + " " + getString(R.string.video) + " (" + vidCount + " " + getString(
                R.string.video
            ) + ")" + ", " + getString(R.string.size) + " (" +
                    FileSizeFormatter.formatSize(
                        vidSize
                    ) + ")"

            binding.noteText.text = totalVideo

          val totalDocument   = getString(R.string.total) + " " + getString(R.string.document) + " (" + docCount + " " + getString(
                R.string.document
            ) + ")" + ", " + getString(R.string.size) + " (" +
                    FileSizeFormatter.formatSize(
                        docSize
                    ) + ")"


            binding.footerText.text = totalDocument

            val totalAudio   = getString(R.string.total) + " " + getString(R.string.audio) + " (" + audCount + " " + getString(
                R.string.audio
            ) + ")" + ", " + getString(R.string.size) + " (" +
                   FileSizeFormatter.formatSize(
                       audSize
                   ) + ")"


            // statusText is bound to totalaudio.
            binding.statusText.text = totalAudio
        }


        // handle duplicate button click
        binding.actionButton.setOnClickListener {
            // Finishing leads to onDestroy, which stops the chart loop, and the lifecycle cancels
            // the media coroutine if it is still running.
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post of the chart runnable; without it the loop would
        // keep rescheduling itself and hold a reference to the destroyed activity.
        chartHandler.removeCallbacksAndMessages(null)
    }
}
