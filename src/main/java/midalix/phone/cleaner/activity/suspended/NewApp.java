/*
 * Inflates an ad-style screen and checks that each required child view exists, in a fixed order,
 * before using any of them. If a view is missing, it throws naming the first one not found. When
 * all are present, it wraps the root and four views in a DashboardBinding and sets the content
 * view. It then styles the action bar if there is one, plays the Lottie animation, and attaches a
 * click handler to the install button.
 */
package midalix.phone.cleaner.activity.suspended;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import midalix.phone.cleaner.R;

import app.ui.binding.DashboardBinding;

import app.startup.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.ActionBar;

import ui.listener.ClickDispatcher;

public final class NewApp extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public DashboardBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_new_app, null, false);
        // id always holds the view being checked. Each level sets it before the lookup, so a
        // failed check falls through to the throw with that view's id. For example, a missing
        // headline leaves id as ad_headline.
        int id = R.id.ad_app_icon;
        // The icon, body, headline and store views are only checked for existence; they are not
        // kept in the binding.
        if ((ImageFilterView) ViewBindings.findChildViewById(view, R.id.ad_app_icon) != null) {
            id = R.id.ad_body;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ad_body) != null) {
                id = R.id.ad_headline;
                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ad_headline) != null) {
                    id = R.id.ad_stars;
                    RatingBar stars = (RatingBar) ViewBindings.findChildViewById(view, R.id.ad_stars);
                    if (stars != null) {
                        id = R.id.ad_store;
                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ad_store) != null) {
                            id = R.id.idline1;
                            View line = ViewBindings.findChildViewById(view, R.id.idline1);
                            if (line != null) {
                                id = R.id.installOption;
                                MaterialButton installButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.installOption);
                                if (installButton != null) {
                                    id = R.id.lottieappboost;
                                    LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view,
                                            R.id.lottieappboost);
                                    if (animationView != null) {
                                        // The layout root must be a ScrollView, or this cast
                                        // throws ClassCastException.
                                        ScrollView root = (ScrollView) view;
                                        // The casts below depend on this binding storing the
                                        // animation view as extraView and the install button as
                                        // titleText.
                                        binding = new DashboardBinding(root, stars, line, installButton, animationView);
                                        setContentView(root);

                                        // The action bar calls run only when getSupportActionBar() returns non-null,
                                        // so a theme without one is tolerated.
                                        if (getSupportActionBar() != null) {
                                            // Each step fetches the action bar again; checkNotNull
                                            // re-asserts the non-null result that was tested just
                                            // above.
                                            ActionBar supportActionBar = getSupportActionBar();
                                            Intrinsics.checkNotNull(supportActionBar);
                                            // Zero elevation removes the shadow under the action
                                            // bar.
                                            supportActionBar.setElevation(0.0f);
                                            ActionBar supportActionBar2 = getSupportActionBar();
                                            Intrinsics.checkNotNull(supportActionBar2);
                                            // Shows the Up affordance on the action bar.
                                            supportActionBar2.setDisplayHomeAsUpEnabled(true);
                                            ActionBar supportActionBar3 = getSupportActionBar();
                                            Intrinsics.checkNotNull(supportActionBar3);
                                            supportActionBar3.show();
                                        }
                                        DashboardBinding currentBinding = binding;
                                        // binding was just assigned, so this
                                        // uninitialized-property guard cannot fire here.
                                        if (currentBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((LottieAnimationView) currentBinding.extraView).playAnimation();
                                        DashboardBinding clickBinding = binding;
                                        if (clickBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((MaterialButton) clickBinding.titleText).setOnClickListener(new ClickDispatcher(this, 7));
                                        // Returning here skips the throw below, which is reached
                                        // only when some lookup returned null.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
