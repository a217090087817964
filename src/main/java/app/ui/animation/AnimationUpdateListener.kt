/*
 * Applies each animation frame's value to a target chosen by type: a FadeHolder view's alpha, the
 * Cool counter text, or a SmoothBottomBar indicator offset. Every branch casts both the target and
 * the value, so a mismatched pair throws ClassCastException on the first frame.
 */
package app.ui.animation

import android.animation.ValueAnimator
import midalix.phone.cleaner.activity.fragment.coolBoost.cooler.Cool
import midalix.phone.cleaner.utils.navigation.SmoothBottomBar

class AnimationUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    // type selects which kind of target the animated value is applied to
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val holder = target as FadeHolder
                holder.view.alpha = animator.animatedValue as Float
            }
            1 -> {
                val cool = target as Cool
                // This branch needs an integer animator, because the other branches read floats.
                val value = animator.animatedValue as Int
                cool.requireBinding().counterText.text = value.toString()
            }
            else -> {
                val bar = target as SmoothBottomBar
                bar.indicatorOffset = animator.animatedValue as Float
            }
        }
    }
}
