/*
 * Holds a RelativeLayout root, a LottieAnimationView and an AppCompatTextView message, each final
 * and set once by the constructor; no views are looked up here.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

public final class EmptyStateBinding {

    public final RelativeLayout rootLayout;
    public final LottieAnimationView animationView;
    public final AppCompatTextView messageText;

    public EmptyStateBinding(RelativeLayout rootLayout, LottieAnimationView animationView, AppCompatTextView messageText) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.messageText = messageText;
    }
}
