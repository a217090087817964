/*
 * Shows the hardware tests as a three-column grid and reruns one when its cell is tapped. The list
 * comes from the host MainActivity, or from the saved bundle after recreation. A tap records the
 * row, then opens TestActivity. On return, the result callback reads the stored status for that
 * tag and replaces only that row, so it depends on the fields the click set.
 */
package midalix.phone.cleaner.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.startup.BaseFragment
import app.testlist.TestListAdapter
import midalix.phone.cleaner.R
import storage.AppPrefs
import tests.TestScanner
import model.TestItem
import midalix.phone.cleaner.activity.fragment.hardware.TestActivity
import midalix.phone.cleaner.activity.main.MainActivity
import midalix.phone.cleaner.databinding.FragmentHardwareBinding

class Hardware : BaseFragment(), TestListAdapter.ItemClickListener {

    private var _binding: FragmentHardwareBinding? = null
    /**
     * Non-null only once onCreateView has set _binding; reading it before that throws.
     */
    private val binding get() = _binding!!
    private var adapter: TestListAdapter? = null
    private var tests: ArrayList<TestItem>? = ArrayList()
    private lateinit var selectedTag: String
    private lateinit var selectedName: String
    private var selectedPosition: Int = DEFAULT_VALUE

    private val activityLazy = lazy {
        // Cast on first use, so the fragment must be hosted by MainActivity by the time onCreate
        // reads the list.
        activity as MainActivity
    }
    private val mainActivity: MainActivity by activityLazy
    override fun onItemClick(position: Int, tag: String?, name: String?) {
        // Kept in fields because the result callback receives nothing identifying the row; it
        // rebuilds the item from these.
        selectedPosition = position
        // A null tag or name throws here, before the test starts.
        selectedTag = tag!!
        selectedName = name!!
        val intent = Intent(activity, TestActivity::class.java)
        intent.putExtra("tag", tag)
        intent.putExtra("name", name)
        intent.putExtra("position", position)
        testLauncher.launch(intent)
    }


    /**
     * Registered as a field initializer, before the fragment is created; on return from TestActivity
     * the row that was run shows the status the test stored (unchanged when it was left with Back).
     */
    private val testLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val status = AppPrefs.preferences.getInt(selectedTag, 0)
        // The stored status is an index into STATUS_ICONS, so a tag with no stored value gets the
        // icon at index 0.
        tests?.set(selectedPosition, TestItem(selectedName, selectedTag, TestScanner.STATUS_ICONS[status], R.drawable.ic_hardware_test))
        adapter?.notifyItemChanged(selectedPosition, status)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tests = if (savedInstanceState != null) {
            // A missing key falls back to the activity's list, as on a first start.
            savedInstanceState.getParcelableArrayList("testList") ?: mainActivity.testList
        } else {
            mainActivity.testList
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putParcelableArrayList("testList", tests)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    // Inflate the fragment_hardware layout
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =  FragmentHardwareBinding.inflate(layoutInflater)
        // Stays null if there is no context or no list, which leaves the grid empty.
        adapter = context?.let {
            tests?.let { list ->
                TestListAdapter(
                    it,
                    list,
                    this
                )
            }
        }
        with(binding.recyclerTests) {
            layoutManager = GridLayoutManager(this@Hardware.context, 3)
            adapter = this@Hardware.adapter
        }

        return binding.root


    }
}
