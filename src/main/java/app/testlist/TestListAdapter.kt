/*
 * Shows a list of TestItem rows in a RecyclerView, each with a thumbnail, a name and a status
 * icon, and reports row taps to the caller's listener. A full bind reads all three values from the
 * item. A bind carrying an Int payload swaps only the status icon, so a caller can show a new
 * result without rebinding the whole row. The listener is handed to each ViewHolder as it is
 * created.
 */
package app.testlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import midalix.phone.cleaner.R
import model.TestItem

class TestListAdapter(private val context: Context, private val items: ArrayList<TestItem>, private val listener: ItemClickListener) : RecyclerView.Adapter<TestListAdapter.ViewHolder>() {
    interface ItemClickListener {
        fun onItemClick(testPosition: Int, testKey: String?, value: String?)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imgStatus.setImageDrawable(ContextCompat.getDrawable(context, items[position].statusRes))
        holder.testName.setText(items[position].name)
        holder.imgMain.setImageDrawable(ContextCompat.getDrawable(context, items[position].thumbnailRes))
    }

    /**
     * Only the first payload is read. The values 0, 1 and 2 select the incomplete, check and
     * cancel icons. Any other Int, or a payload that is not an Int, leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (payloads[0] is Int) {
            when (payloads[0] as Int) {
                0 -> holder.imgStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_test_incomplete))
                1 -> holder.imgStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_test_check))
                2 -> holder.imgStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_test_cancel))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_test_layout, parent, false)
        return ViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View, private val clickListener: ItemClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imgMain: AppCompatImageView
        val testName: AppCompatTextView
        val imgStatus: AppCompatImageView

        init {
            imgMain = itemView.findViewById(R.id.imgMain)
            testName = itemView.findViewById(R.id.testName)
            imgStatus = itemView.findViewById(R.id.imgStatus)
            val cardview = itemView.findViewById<RelativeLayout>(R.id.cardview)
            // Taps are taken on the cardview container rather than on the whole item view.
            cardview.setOnClickListener(this)
        }

        /**
         * Uses the holder's adapter position at the moment of the tap to look up the item, and
         * passes that item's key and its name, as the value argument, to the listener.
         */
        override fun onClick(v: View) {
            clickListener.onItemClick(getAdapterPosition(), items[getAdapterPosition()].key, items[getAdapterPosition()].name)
        }
    }
}
