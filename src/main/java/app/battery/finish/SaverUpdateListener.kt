/*
 * Shows each animation frame's integer value as a running count label, with foundCount and two
 * localized strings, in the saver's found-text view.
 */
package app.battery.finish

import android.animation.ValueAnimator
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.fragment.coolBoost.saver.Saver

class SaverUpdateListener(val saver: Saver, val foundCount: Int):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must supply Int values or this cast throws.
        val prog=("${animation.animatedValue as Int} ${saver.getString(
            R.string.of)} $foundCount ${saver.getString(R.string.app_found)}")
        saver.binding.foundText.text=prog
    }
}
