/*
 * Runs a full-screen display test. onCreate inflates a RelativeLayout, requires twenty-four child
 * cells (linear1–linear8 and rel1–rel16), and wraps them with the root in a DisplayBinding. It
 * then hides the action bar and, on API 30 and above, the status and navigation bars. Only rel9
 * then gets a click listener: each tap calls clearBackgrounds to reset sixteen of the cells to
 * transparent, and then paints the root with the next colour until the colours run out and the
 * activity finishes. binding and currentMode are the state shared by onCreate, the listener and
 * clearBackgrounds, and clearBackgrounds may only run after onCreate has assigned binding.
 */
package midalix.phone.cleaner.activity.fragment.hardware;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.startup.BaseActivity;

import app.ui.binding.DisplayBinding;

import androidx.appcompat.app.ActionBar;

import midalix.phone.cleaner.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

/**
 * Activity with no state beyond the view binding and a tap counter; it finishes itself on the tap
 * after the last colour.
 */
public final class Display extends BaseActivity {
    /**
     * Assigned in onCreate once every cell is found; clearBackgrounds and the tap listener both
     * reach the views through it.
     */
    public DisplayBinding binding;
    /**
     * 1-based position in the colour sequence: values 1 to 5 pick colours[0] to colours[4], and 6
     * means every colour has been shown. As a plain field it is not saved in the instance state,
     * so a recreated activity starts again at 1.
     */
    public int currentMode = 1;

    /**
     * Either finishes setup with the listener attached and returns, or throws NullPointerException
     * for the first missing cell. binding is never left set while a required cell is absent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Inflated with no parent; setContentView below attaches this root to the window.
        View view = getLayoutInflater().inflate(R.layout.activity_display, null, false);
        // viewId is updated just before each lookup, so on failure it holds the first missing ID in
        // this order: linear1–linear8, rel1, rel10–rel16, then rel2–rel9. This is text order of
        // the names, not numeric order.
        int viewId = R.id.linear1;
        // findChildViewById searches the root's descendants for the ID and returns null if none
        // matches, which sends control straight to the throw at the end.
        LinearLayoutCompat linear1 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear1);
        if (linear1 != null) {
            viewId = R.id.linear2;
            LinearLayoutCompat linear2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear2);
            if (linear2 != null) {
                viewId = R.id.linear3;
                LinearLayoutCompat linear3 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear3);
                if (linear3 != null) {
                    viewId = R.id.linear4;
                    LinearLayoutCompat linear4 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear4);
                    if (linear4 != null) {
                        viewId = R.id.linear5;
                        LinearLayoutCompat linear5 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear5);
                        if (linear5 != null) {
                            viewId = R.id.linear6;
                            LinearLayoutCompat linear6 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear6);
                            if (linear6 != null) {
                                viewId = R.id.linear7;
                                LinearLayoutCompat linear7 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear7);
                                if (linear7 != null) {
                                    viewId = R.id.linear8;
                                    LinearLayoutCompat linear8 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linear8);
                                    if (linear8 != null) {
                                        // After the eight linear containers come the sixteen
                                        // RelativeLayout cells.
                                        viewId = R.id.rel1;
                                        RelativeLayout rel1 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel1);
                                        if (rel1 != null) {
                                            viewId = R.id.rel10;
                                            RelativeLayout rel10 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel10);
                                            if (rel10 != null) {
                                                viewId = R.id.rel11;
                                                RelativeLayout rel11 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel11);
                                                if (rel11 != null) {
                                                    viewId = R.id.rel12;
                                                    RelativeLayout rel12 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel12);
                                                    if (rel12 != null) {
                                                        viewId = R.id.rel13;
                                                        RelativeLayout rel13 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel13);
                                                        if (rel13 != null) {
                                                            viewId = R.id.rel14;
                                                            RelativeLayout rel14 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel14);
                                                            if (rel14 != null) {
                                                                viewId = R.id.rel15;
                                                                RelativeLayout rel15 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel15);
                                                                if (rel15 != null) {
                                                                    viewId = R.id.rel16;
                                                                    RelativeLayout rel16 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel16);
                                                                    if (rel16 != null) {
                                                                        viewId = R.id.rel2;
                                                                        RelativeLayout rel2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel2);
                                                                        if (rel2 != null) {
                                                                            viewId = R.id.rel3;
                                                                            RelativeLayout rel3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel3);
                                                                            if (rel3 != null) {
                                                                                viewId = R.id.rel4;
                                                                                RelativeLayout rel4 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel4);
                                                                                if (rel4 != null) {
                                                                                    viewId = R.id.rel5;
                                                                                    RelativeLayout rel5 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel5);
                                                                                    if (rel5 != null) {
                                                                                        viewId = R.id.rel6;
                                                                                        RelativeLayout rel6 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel6);
                                                                                        if (rel6 != null) {
                                                                                            viewId = R.id.rel7;
                                                                                            RelativeLayout rel7 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel7);
                                                                                            if (rel7 != null) {
                                                                                                viewId = R.id.rel8;
                                                                                                RelativeLayout rel8 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel8);
                                                                                                if (rel8 != null) {
                                                                                                    // rel9, the last lookup, is the view that later
                                                                                                    // receives the tap listener.
                                                                                                    viewId = R.id.rel9;
                                                                                                    RelativeLayout rel9 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rel9);
                                                                                                    if (rel9 != null) {
                                                                                                        // The root must be a RelativeLayout; any other root
                                                                                                        // type fails here with ClassCastException instead of
                                                                                                        // the missing-view error.
                                                                                                        RelativeLayout root = (RelativeLayout) view;
                                                                                                        // The root is passed both first and last; the
                                                                                                        // listener later reaches it as binding.root to paint
                                                                                                        // the full-screen colour.
                                                                                                        binding = new DisplayBinding(root, linear1, linear2, linear3,
                                                                                                                linear4, linear5, linear6, linear7,
                                                                                                                linear8, rel1, rel10, rel11,
                                                                                                                rel12, rel13, rel14, rel15,
                                                                                                                rel16, rel2, rel3, rel4,
                                                                                                                rel5, rel6, rel7, rel8,
                                                                                                                rel9, root);
                                                                                                        // The inflated root becomes the activity's whole
                                                                                                        // content, so the colour painted on it fills the
                                                                                                        // window.
                                                                                                        setContentView(root);

                                                                                                        // Hide the action bar
                                                                                                        if (getSupportActionBar() != null) {
                                                                                                            // If the theme provides no action bar, this block is
                                                                                                            // skipped and nothing is hidden. Inside it the
                                                                                                            // second getSupportActionBar call is guarded by the
                                                                                                            // outer test, so checkNotNull does not throw.
                                                                                                            ActionBar actionBar = getSupportActionBar();
                                                                                                            Intrinsics.checkNotNull(actionBar);
                                                                                                            actionBar.hide();
                                                                                                        }

                                                                                                        // Hide system bars (status and navigation)
                                                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                                                                            // getInsetsController exists from API 30; on older
                                                                                                            // versions this block is skipped and the system bars
                                                                                                            // stay visible.
                                                                                                            final WindowInsetsController insetsController = getWindow().getInsetsController();
                                                                                                            if (insetsController != null) {
                                                                                                                // Both bar types are combined into one mask, so a
                                                                                                                // single call hides the status and navigation bars
                                                                                                                // together.
                                                                                                                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                                                                                                                // With this behaviour a swipe from the screen edge
                                                                                                                // shows the bars temporarily and they hide again by
                                                                                                                // themselves, instead of staying visible until the
                                                                                                                // next hide call.
                                                                                                                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                                                                                                            }
                                                                                                        }

                                                                                                        // binding was assigned above, so this check does not
                                                                                                        // fail at this point.
                                                                                                        if (binding == null) {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        // The lambda captures this activity, so currentMode
                                                                                                        // and binding are read at tap time rather than at
                                                                                                        // registration.
                                                                                                        binding.rel9.setOnClickListener(v -> {
                                                                                                            // Mode 1 is the grid of colour cells. Each tap clears the cells and fills the screen
                                                                                                            // with the next solid colour; the tap after the last colour ends the test.
                                                                                                            int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};
                                                                                                            // Checked before indexing: when currentMode reaches
                                                                                                            // 6, the sixth tap finishes the activity instead of
                                                                                                            // reading colours[5], which would be out of bounds.
                                                                                                            if (currentMode > colours.length) {
                                                                                                                finish();
                                                                                                                return;
                                                                                                            }
                                                                                                            // Cells are cleared first so their own backgrounds
                                                                                                            // do not cover the colour painted on the root. Cells
                                                                                                            // that clearBackgrounds does not touch, such as rel9
                                                                                                            // and linear1 to linear7, keep their own
                                                                                                            // backgrounds.
                                                                                                            clearBackgrounds();
                                                                                                            // Worked trace: on the first tap currentMode is 1,
                                                                                                            // which gives colours[0], red, and then becomes 2.
                                                                                                            // On the fifth tap 5 gives colours[4], black, and
                                                                                                            // then becomes 6. The sixth tap meets the check
                                                                                                            // above and closes the screen.
                                                                                                            binding.root.setBackgroundColor(colours[currentMode - 1]);
                                                                                                            // Incremented only after a colour is painted, so the
                                                                                                            // value always names the next colour to show.
                                                                                                            currentMode++;
                                                                                                        });
                                                                                                        // Returns on success, so only a failed lookup
                                                                                                        // reaches the throw below.
                                                                                                        return;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the ID of the lookup that returned null. getResourceName turns it into the
        // package:id/name text in the message; for example, a missing rel12 is reported by the
        // name rel12.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets sixteen cells to transparent: rel1 to rel8, linear8 and rel10 to rel16. It may only be
     * called after onCreate has assigned binding; called earlier, it throws an
     * uninitialized-property exception.
     */
    public final void clearBackgrounds() {
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // setBackgroundColor replaces a non-colour background drawable on the cell with a plain
        // colour one, so any drawable background set in the layout is lost after the first tap.
        binding.rel1.setBackgroundColor(Color.TRANSPARENT);
        binding.rel2.setBackgroundColor(Color.TRANSPARENT);
        binding.rel3.setBackgroundColor(Color.TRANSPARENT);
        binding.rel4.setBackgroundColor(Color.TRANSPARENT);
        binding.rel5.setBackgroundColor(Color.TRANSPARENT);
        binding.rel6.setBackgroundColor(Color.TRANSPARENT);
        binding.rel7.setBackgroundColor(Color.TRANSPARENT);
        binding.rel8.setBackgroundColor(Color.TRANSPARENT);
        // linear8 is the only linear container reset here; linear1 to linear7 are left unchanged.
        binding.linear8.setBackgroundColor(Color.TRANSPARENT);
        binding.rel10.setBackgroundColor(Color.TRANSPARENT);
        binding.rel11.setBackgroundColor(Color.TRANSPARENT);
        binding.rel12.setBackgroundColor(Color.TRANSPARENT);
        binding.rel13.setBackgroundColor(Color.TRANSPARENT);
        binding.rel14.setBackgroundColor(Color.TRANSPARENT);
        binding.rel15.setBackgroundColor(Color.TRANSPARENT);
        binding.rel16.setBackgroundColor(Color.TRANSPARENT);

    }

}
