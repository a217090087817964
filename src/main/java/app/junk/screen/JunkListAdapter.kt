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
        return activity.junkGroups!![groupPosition]
    }

    /**
     * Throws if the group list, the group or its children are null, unlike getChildrenCount, which
     * returns 0 for those cases.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return activity.junkGroups!![groupPosition]!!.children!![childPosition]
    }

    override fun getGroupCount(): Int {
        return activity.junkGroups!!.size
    }

    /**
     * Returns 0 when the group list, the group or its children list is null, so the list shows no
     * children instead of failing.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val parentItem = activity.junkGroups
        if (parentItem != null) {
            val parent = parentItem[groupPosition]
            if (parent != null && parent.children != null){
                return parent.children!!.size
            }
        }
        return 0
    }

    /**
     * Every group and child id is 0, so hasStableIds must stay false; rows cannot be told apart by
     * id.
     */
    override fun getGroupId(groupPosition: Int): Long {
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

        var inflate = convertView
        if (inflate == null) {
            // Inflated with no parent, as the list view attaches the returned row itself.
            inflate = LayoutInflater.from(activity).inflate(R.layout.group_list, null)
        }

        // A recycled view may carry no GroupViewHolder in its tag, so one is built and attached
        // once per view.
        if (inflate!!.tag is GroupViewHolder) {
            holder = inflate.tag as GroupViewHolder
        } else {
            holder = GroupViewHolder()

            holder.packageName = inflate.findViewById(R.id.lstGroup_tvPackageName)
            holder.packageSize = inflate.findViewById(R.id.lstGroup_tvPackageSize)

            inflate.tag = holder
        }

        val jGroup = activity.junkGroups!![groupPosition]!!

        if (holder.packageName != null)
            holder.packageName!!.text = jGroup.name

        if (holder.packageSize != null)
            holder.packageSize!!.text = CleanUtil.formatSize(activity, jGroup.size)

        return inflate
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        val jItem = activity.junkGroups!![groupPosition]!!.children!![childPosition]

        var holder: ChildViewHolder?

        var inflate = convertView
        if (inflate == null) {
            inflate = LayoutInflater.from(activity).inflate(R.layout.level1_item_list, null)
        }

        holder = if (inflate!!.tag is ChildViewHolder) inflate.tag as ChildViewHolder else null

        if (holder == null) {
            holder = ChildViewHolder()

            holder.junkType = inflate.findViewById(R.id.lstLevelItem_junkType)
            holder.junkSize = inflate.findViewById(R.id.lstLevelItem_junkSize)
            holder.icon = inflate.findViewById(R.id.idiconappchild)

            inflate.tag = holder
        }

        if (holder.junkType != null)
            holder.junkType!!.text = jItem.name

        if (holder.junkSize != null)
            holder.junkSize!!.text = CleanUtil.formatSize(activity, jItem.size)

        // The path is used as a package name for the icon lookup. If no such package exists, the
        // error is logged and the row gets the generic APK icon.
        if (jItem.path != null) {
            try {
                val pm = activity.packageManager
                val ic = pm.getApplicationIcon(jItem.path!!)
                holder.icon?.setImageDrawable(ic)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                holder.icon?.setImageResource(R.drawable.ic_apk)
            }

        } else {
            // An item with no path gets the generic APK icon.
            holder.icon?.setImageResource(R.drawable.ic_apk)
        }

        return inflate
    }


    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
