/*
 * Builds a horizontal row of equal-width text tabs from a menu resource and paints a white bar
 * under the selected tab. setupWithNavController links the bar both ways: a tap navigates to the
 * tab's id, and each destination change selects the matching tab and animates indicatorOffset
 * toward that tab's index. Setting indicatorOffset redraws, and onDraw turns the offset into
 * pixels.
 */
package midalix.phone.cleaner.utils.navigation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.navigation.NavController
import app.ui.animation.AnimationUpdateListener
import midalix.phone.cleaner.R

/**
 * The bottom bar: one tab per item of R.menu.menu_bottom, the selected one underlined by an
 * indicator that slides to it (indicatorOffset is its left edge, in tab widths).
 */
class SmoothBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The PopupMenu is used only to inflate the menu resource into a Menu and is never shown.
     */
    private val menu: Menu = PopupMenu(context, null).apply { inflate(R.menu.menu_bottom) }.menu
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    var indicatorOffset = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        orientation = HORIZONTAL
        setBackgroundColor(context.getColor(R.color.colorPrimary))
        // LinearLayout skips onDraw by default; without this line the indicator would never be
        // painted.
        setWillNotDraw(false)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Each tab's view id is its menu item id, which doubles as the navigation destination
            // id. A width of 0 with weight 1 gives every tab an equal share of the bar.
            addView(TextView(context).apply {
                id = item.itemId
                text = item.title
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(0, 24, 0, 24)
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Each tab navigates to the destination with its item id; the bar follows the destination. */
    fun setupWithNavController(navController: NavController) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i)
            tab.setOnClickListener {
                // Tapping the tab of the current destination does nothing, so the same destination
                // is not pushed again.
                if (navController.currentDestination?.id != tab.id) navController.navigate(tab.id)
            }
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            for (i in 0 until childCount) {
                val tab = getChildAt(i)
                tab.isSelected = tab.id == destination.id
                // The animation starts from the current offset, so a change made mid-slide
                // continues from where the indicator is. A destination with no matching tab leaves
                // the indicator where it is.
                if (tab.isSelected) ValueAnimator.ofFloat(indicatorOffset, i.toFloat()).apply {
                    addUpdateListener(AnimationUpdateListener(this@SmoothBottomBar, 2))
                    start()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A menu with no items would make the tab width a division by zero.
        if (childCount == 0) return
        val tabWidth = width.toFloat() / childCount
        // The indicator is half a tab wide and centered in the tab, with its bottom 8 px drawn.
        // For example, at width 1000 with 4 tabs, an offset of 2 gives x from 562.5 to 687.5.
        val left = indicatorOffset * tabWidth + tabWidth / 4
        canvas.drawRect(left, height - 8f, left + tabWidth / 2, height.toFloat(), paint)
    }
}
