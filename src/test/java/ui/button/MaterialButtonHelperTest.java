/*
 * Checks MaterialButtonHelper and RippleUtils under Robolectric. The helper takes insets and
 * stroke from its fields when createBackground runs. It installs a ripple as the button's
 * background and keeps two shape drawables and a mask, which later calls update together: padding,
 * colours with stroke width, and shape. The second test covers RippleUtils' null colour, its
 * interactive-state check and its inset oval ripple.
 */
package ui.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;
import app.ripple.RippleUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import midalix.phone.cleaner.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shape.ShapedDrawable;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    /**
     * AppTheme is applied so that the MaterialButton's theme attributes resolve.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void backgroundIsLayeredStrokedAndKeptInStep() {
        MaterialButton button = new MaterialButton(context);
        MaterialButtonHelper helper = new MaterialButtonHelper(button, ShapeAppearanceModel.builder().setAllCornerSizes(8).build());
        helper.insetTop = 6;
        helper.insetBottom = 6;
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        // Insets and stroke are read here, so they have to be set before this call.
        helper.createBackground();

        assertTrue(button.getBackground() instanceof RippleDrawable);
        assertSame(helper.backgroundLayer, button.getBackground());
        assertSame(helper.maskDrawable, helper.getMaskDrawable());
        ShapedDrawable shape = helper.getShapeDrawable(false);
        assertEquals(3f, shape.getStrokeWidth(), 0f);
        assertEquals(Color.RED, shape.getStrokeColor().getDefaultColor());
        // Only the false drawable gets the stroke colour; the true drawable's is transparent 0.
        assertEquals(0, helper.getShapeDrawable(true).getStrokeColor().getDefaultColor());

        // a new background brings its own padding, so the caller sets the padding after it
        button.setPadding(0, 20, 0, 20);
        helper.updatePadding(10, 10);
        // With insets of 6 and 10 passed for both sides, the 20 set above becomes 24 top and
        // bottom.
        assertEquals(24, button.getPaddingTop());
        assertEquals(24, button.getPaddingBottom());

        helper.strokeWidth = 5;
        // One call carries the new width of 5 to both shape drawables.
        helper.updateColors();
        assertEquals(5f, helper.getShapeDrawable(false).getStrokeWidth(), 0f);
        assertEquals(5f, helper.getShapeDrawable(true).getStrokeWidth(), 0f);

        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(20).build();
        // The same model instance goes to the shape drawable and to the mask, so their corners
        // stay in step.
        helper.updateShapeAppearance(round);
        assertSame(round, helper.getShapeDrawable(false).getShapeAppearanceModel());
        assertSame(round, helper.getMaskDrawable().getShapeAppearanceModel());
    }

    @Test
    public void rippleColoursAndInteractiveStates() {
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        assertSame(red, RippleUtils.nonNullColorStateList(red));
        // Null becomes a list whose default colour is 0, transparent.
        assertEquals(0, RippleUtils.nonNullColorStateList(null).getDefaultColor());

        int enabled = android.R.attr.state_enabled, pressed = android.R.attr.state_pressed;
        // Pressed and enabled together count as interactive; pressed alone does not, nor does
        // enabled with only checked.
        assertTrue(RippleUtils.isInteractiveState(new int[] {pressed, enabled}));
        assertFalse(RippleUtils.isInteractiveState(new int[] {pressed}));
        assertFalse(RippleUtils.isInteractiveState(new int[] {enabled, android.R.attr.state_checked}));

        // With radius 4, the mask layer is an inset drawable wrapping an oval GradientDrawable.
        RippleDrawable ripple = (RippleDrawable) RippleUtils.InsetRippleFactory.create(4, context);
        InsetDrawable mask = (InsetDrawable) ripple.findDrawableByLayerId(android.R.id.mask);
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) mask.getDrawable()).getShape());
    }
}
