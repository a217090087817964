/*
 * Rewrites the boost screen's app counter on each animation frame as animated value, "of" text,
 * foundCount and "app_found" text; 3 and 12 give "3 <of> 12 <app_found>".
 */
package app.boost

import android.animation.ValueAnimator
import midalix.phone.cleaner.R
import midalix.phone.cleaner.activity.fragment.coolBoost.boost.Boost

class BoostCountListener(
    val boost: Boost,
    val foundCount: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as from ofInt; any other value type makes this
        // cast throw.
        val value = animation.getAnimatedValue() as Int


        var count = value.toString() + " " + boost.getString(R.string.of) + " " +
            foundCount + " " + boost.getString(R.string.app_found)
        boost.binding!!.textViewBoostApps.text = count
    }
}
