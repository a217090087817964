/*
 * Builds and maintains a MaterialButton's layered background. createBackground assembles a tinted,
 * stroked main shape over a transparent surface-stroke shape, wraps both in an inset, adds a
 * ripple mask, and stores the root in backgroundLayer. getShapeDrawable and getMaskDrawable read
 * those layers back by index, so updateShapeAppearance, updatePadding and updateColors can either
 * edit them in place or rebuild them. Fields such as strokeWidth, the insets and the colors are
 * read only when createBackground or updateColors runs, so they must be set before those calls.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.color.MaterialColors;

import midalix.phone.cleaner.R;

import com.google.android.material.ripple.RippleDrawableCompat;
import app.ripple.RippleUtils;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import shape.ShapedDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.view.ViewCompat;

public final class MaterialButtonHelper {
  /**
   * True on API 22 and lower, where updateShapeAppearance rebuilds the whole background instead of
   * editing the existing layers.
   */
  public static final boolean IS_PRE_LOLLIPOP_MR1 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
  /**
   * A constant true, so createBackground takes the RippleDrawable branch and getShapeDrawable
   * unwraps the InsetDrawable first.
   */
  public static final boolean HAS_INSET_LAYERS = true;

  public final MaterialButton button;

  public ShapeAppearanceModel shapeAppearanceModel;

  public int insetLeft;
  public int insetTop;
  public int insetRight;
  public int insetBottom;
  public int cornerRadius;

  public int strokeWidth;

  public PorterDuff.Mode backgroundTintMode;

  public ColorStateList rippleColor;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public int elevation;

  /**
   * When set, updatePadding skips rebuilding, and updateShapeAppearance edits the layers in place
   * even on old APIs.
   */
  public boolean backgroundOverwritten = false;
  public boolean stateChangeEnabled = false;
  public boolean isCheckable = false;

  public boolean backgroundEnabled;

  public Drawable maskDrawable;

  /**
   * Root of the built layers and null until createBackground runs; both getters read their layers
   * from it by index.
   */
  public LayerDrawable backgroundLayer;

  public boolean useMaterialSurface = false;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearanceModel = shapeAppearanceModel;

    backgroundEnabled = true;
  }

  /**
   * Returns null when fewer than two layers exist; with the RippleDrawable root the mask is layer
   * 1.
   */
  public final Shapeable getMaskDrawable() {
    if (backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 1) {
      // The mask sits in the last layer: index 2 when there are three layers, otherwise index 1.
      return backgroundLayer.getNumberOfLayers() > 2
          ? (Shapeable) backgroundLayer.getDrawable(2)
          : (Shapeable) backgroundLayer.getDrawable(1);
    }
    return null;
  }

  /**
   * Both index branches rely on the layer order set by createBackground, where the surface stroke
   * comes first and the main shape second.
   */
  public final ShapedDrawable getShapeDrawable(boolean outerShape) {
    // No background layers have been built yet.
    if (backgroundLayer == null || backgroundLayer.getNumberOfLayers() <= 0) return null;

    // true selects the surface stroke layer, false the main shape layer.
    // With inset layers both sit in a LayerDrawable wrapped by an InsetDrawable.
    return HAS_INSET_LAYERS ? (ShapedDrawable)((LayerDrawable)((InsetDrawable)backgroundLayer.getDrawable(0)).getDrawable()).
        getDrawable(!outerShape ? 1 : 0) : (ShapedDrawable)backgroundLayer.getDrawable(!outerShape ? 1 : 0);
  }

  public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;

    // On newer platforms, or once the background has been replaced, the new model is pushed into
    // the main shape, the surface stroke and the mask without rebuilding.
    if (!IS_PRE_LOLLIPOP_MR1 || backgroundOverwritten) {
      if (getShapeDrawable(false) != null) {
        getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
      }
      if (getShapeDrawable(true) != null) {
        getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
      }
      if (getMaskDrawable() != null) {
        getMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
      }
    } else {
      // On API 22 and lower the background is rebuilt, keeping the current padding.
      int newPaddingStart = ViewCompat.getPaddingStart(button);
      int newPaddingTop = button.getPaddingTop();
      int newPaddingEnd = ViewCompat.getPaddingEnd(button);
      int newPaddingBottom = button.getPaddingBottom();
      createBackground();
      ViewCompat.setPaddingRelative(
          button,
          newPaddingStart,
          newPaddingTop,
          newPaddingEnd,
          newPaddingBottom);
    }
  }
  
  /**
   * Changes the top and bottom insets and shifts the padding by the inset difference: with top
   * padding 20, old insetTop 6 and new top 10, the padding becomes 24, so the content stays 14
   * pixels past the inset.
   */
  public final void updatePadding(int top, int bottom) {
    int newPaddingStart = ViewCompat.getPaddingStart(button);
    int newPaddingTop = button.getPaddingTop();
    int newPaddingEnd = ViewCompat.getPaddingEnd(button);
    int newPaddingBottom = button.getPaddingBottom();
    int oldInsetTop = insetTop;
    int oldInsetBottom = insetBottom;
    insetBottom = bottom;
    insetTop = top;
    // A replaced background is left alone, but the padding below is still adjusted.
    if (!backgroundOverwritten) {
      createBackground();
    }
    ViewCompat.setPaddingRelative(
        button,
        newPaddingStart,
        (newPaddingTop + top - oldInsetTop),
        newPaddingEnd,
        (newPaddingBottom + bottom - oldInsetBottom));
  }

  /**
   * Rebuilds every layer from the current fields and installs the result on the button, replacing
   * any earlier background.
   */
  public final void createBackground() {
    ShapedDrawable shapeDrawable = new ShapedDrawable(shapeAppearanceModel);
    shapeDrawable.initialize(button.getContext());

    DrawableCompat.setTintList(shapeDrawable, backgroundTint);
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
    }
    int color = 0;
    shapeDrawable.drawableState.strokeWidth = strokeWidth;
    shapeDrawable.invalidateSelf();
    ShapedDrawable.ShapeState state = shapeDrawable.drawableState;
    // Stroke colors are compared by reference, and onStateChange makes the drawable pick the color
    // for its current state.
    if (state.strokeColor != strokeColor) {
      state.strokeColor = strokeColor;
      shapeDrawable.onStateChange(shapeDrawable.getState());
    }
    ShapedDrawable surfaceStrokeDrawable = new ShapedDrawable(shapeAppearanceModel);
    // The surface layer fills nothing and only draws a stroke, which stays transparent unless
    // useMaterialSurface selects colorSurface.
    surfaceStrokeDrawable.setTint(Color.TRANSPARENT);
    if (useMaterialSurface) {
      color = MaterialColors.getColor(button, R.attr.colorSurface);
    }
    surfaceStrokeDrawable.drawableState.strokeWidth = strokeWidth;
    surfaceStrokeDrawable.invalidateSelf();
    ColorStateList surfaceStroke = ColorStateList.valueOf(color);
    ShapedDrawable.ShapeState surfaceState = surfaceStrokeDrawable.drawableState;
    if (surfaceState.strokeColor != surfaceStroke) {
      surfaceState.strokeColor = surfaceStroke;
      surfaceStrokeDrawable.onStateChange(surfaceStrokeDrawable.getState());
    }
    Drawable background;
    if (HAS_INSET_LAYERS) {
      // The mask is tinted with -1, which has every ARGB bit set and is opaque white, so the
      // ripple is confined to the mask's shape.
      DrawableCompat.setTint(maskDrawable = new ShapedDrawable(shapeAppearanceModel), -1);

      ColorStateList rippleColor = RippleUtils.nonNullColorStateList(this.rippleColor);
      // The ripple is the root, with the inset two-layer content as layer 0 and the mask as layer
      // 1, the indices that getShapeDrawable and getMaskDrawable expect.
      backgroundLayer =
          new RippleDrawable(
              rippleColor,
              new InsetDrawable(
                  new LayerDrawable(
                      new Drawable[] {surfaceStrokeDrawable, shapeDrawable}),
                  insetLeft,
                  insetTop,
                  insetRight,
                  insetBottom),
              maskDrawable);
      background = backgroundLayer;
    } else {
      DrawableCompat.setTintList(
          this.maskDrawable = new RippleDrawableCompat(shapeAppearanceModel),
          RippleUtils.nonNullColorStateList(this.rippleColor));

      backgroundLayer =
          new LayerDrawable(
              new Drawable[] {surfaceStrokeDrawable, shapeDrawable, this.maskDrawable});

      background =
          new InsetDrawable(backgroundLayer, insetLeft, this.insetTop, insetRight, insetBottom);
    }

    button.setBackground(background);

    // Read back only after setBackground, so elevation and the button's present drawable state,
    // such as pressed or checked, reach the new main shape at once.
    ShapedDrawable newShapeDrawable = getShapeDrawable(false);
    if (newShapeDrawable != null) {
      newShapeDrawable.setElevation(elevation);
      newShapeDrawable.setState(button.getDrawableState());
    }
  }

  /**
   * Reapplies strokeWidth, strokeColor and the surface stroke color to the existing layers without
   * rebuilding. It does nothing before createBackground, and the surface layer is updated only if
   * the main shape exists.
   */
  public final void updateColors() {
    ShapedDrawable shapeDrawable = getShapeDrawable(false);
    ShapedDrawable surfaceStrokeDrawable = getShapeDrawable(true);
    if (shapeDrawable != null) {
      shapeDrawable.drawableState.strokeWidth = strokeWidth;
      shapeDrawable.invalidateSelf();
      ShapedDrawable.ShapeState state = shapeDrawable.drawableState;
      if (state.strokeColor != strokeColor) {
        state.strokeColor = strokeColor;
        shapeDrawable.onStateChange(shapeDrawable.getState());
      }
      if (surfaceStrokeDrawable != null) {
        int color = 0;
        int surfaceColor =
            useMaterialSurface
                ? MaterialColors.getColor(button, R.attr.colorSurface)
                : color;
        surfaceStrokeDrawable.drawableState.strokeWidth = strokeWidth;
        surfaceStrokeDrawable.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
        ShapedDrawable.ShapeState surfaceState = surfaceStrokeDrawable.drawableState;
        if (surfaceState.strokeColor != surfaceStroke) {
          surfaceState.strokeColor = surfaceStroke;
          surfaceStrokeDrawable.onStateChange(surfaceStrokeDrawable.getState());
        }
      }
    }
  }
}
