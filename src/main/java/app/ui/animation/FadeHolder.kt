package app.ui.animation

import android.view.View

/**
 * The view whose alpha an AnimationUpdateListener of type 0 fades.
 */
class FadeHolder(val view: View)
