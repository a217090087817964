/*
 * Feeds an ExpandableListView from the junk groups held by the ClearJunk activity. It reads
 * activity.junkGroups on every call instead of keeping its own copy, so the list shows whatever
 * the activity currently holds once it is notified. Group rows show a group's name and formatted
 * size. Child rows show an item's name, its formatted size and an icon looked up through the
 * package manager. Row views are reused through convertView, and a holder cached in the view's tag
 * means findViewById runs only when a view has no holder yet.
 */
package app.junk.screen

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import app.junk.holder.ChildViewHolder
import app.junk.holder.GroupViewHolder
import cleanup.CleanUtil
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.junk.ClearJunk

/**
 * Expandable list adapter showing the junk groups of [ClearJunk] and their items.
 */
class JunkListAdapter(val activity: ClearJunk) : BaseExpandableListAdapter() {

    override fun getGroup(groupPosition: Int): Any? {
        // Throws if junkGroups is null or the position is out of range, because there is no null
        // guard here, unlike in getChildrenCount.
        return activity.junkGroups!![groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return activity.junkGroups!![groupPosition]!!.children!![childPosition]
    }

    override fun getGroupCount(): Int {
        // Throws while junkGroups is still null, so the adapter should only be attached once the
        // activity has set the list.
        return activity.junkGroups!!.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val groups = activity.junkGroups
        if (groups != null) {
            val group = groups[groupPosition]
            if (group != null && group.children != null){
                return group.children!!.size
            }
        }
        // A missing list, a null group entry or a group with no children all count as zero
        // children.
        return 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Every group and child reports id 0 and hasStableIds is false, so the list cannot use ids
        // to track rows across data changes.
        return 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    @SuppressLint("InflateParams")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        var holder: GroupViewHolder?

        var view = convertView
        if (view == null) {
            // Inflated without a parent, because the list attaches the row itself after it is
            // returned.
            view = LayoutInflater.from(activity).inflate(R.layout.group_list, null)
        }

        // A recycled view that already carries a GroupViewHolder reuses its looked-up views;
        // otherwise a new holder is built and stored in the tag.
        if (view!!.tag is GroupViewHolder) {
            holder = view.tag as GroupViewHolder
        } else {
            holder = GroupViewHolder()

            holder.packageName = view.findViewById(R.id.lstGroup_tvPackageName)
            holder.packageSize = view.findViewById(R.id.lstGroup_tvPackageSize)

            view.tag = holder
        }

        val group = activity.junkGroups!![groupPosition]!!

        if (holder.packageName != null)
            holder.packageName!!.text = group.name

        if (holder.packageSize != null)
            holder.packageSize!!.text = CleanUtil.formatSize(activity, group.size)

        return view
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        val item = activity.junkGroups!![groupPosition]!!.children!![childPosition]

        var holder: ChildViewHolder?

        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.level1_item_list, null)
        }

        // Any tag that is not a ChildViewHolder, including no tag at all, leads to a fresh holder
        // below.
        holder = if (view!!.tag is ChildViewHolder) view.tag as ChildViewHolder else null

        if (holder == null) {
            holder = ChildViewHolder()

            holder.junkType = view.findViewById(R.id.lstLevelItem_junkType)
            holder.junkSize = view.findViewById(R.id.lstLevelItem_junkSize)
            holder.icon = view.findViewById(R.id.idiconappchild)

            view.tag = holder
        }

        if (holder.junkType != null)
            holder.junkType!!.text = item.name

        if (holder.junkSize != null)
            holder.junkSize!!.text = CleanUtil.formatSize(activity, item.size)

        // The path is used as a package name for the icon lookup. If no such package exists, the
        // error is logged and the row gets the generic APK icon.
        if (item.path != null) {
            try {
                val pm = activity.packageManager
                val icon = pm.getApplicationIcon(item.path!!)
                holder.icon?.setImageDrawable(icon)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                holder.icon?.setImageResource(R.drawable.ic_apk)
            }

        } else {
            // Items without a path always get the generic icon, so a recycled row never keeps a
            // previous item's icon.
            holder.icon?.setImageResource(R.drawable.ic_apk)
        }

        return view
    }


    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
