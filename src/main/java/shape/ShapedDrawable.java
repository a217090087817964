package shape;

import android.content.Context;
import android.content.res.ColorStateList;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A shape drawable whose stroke is set through drawableState: a new width is taken up on
 * invalidateSelf, a new colour on onStateChange.
 */
public class ShapedDrawable extends MaterialShapeDrawable {
  public final ShapeState drawableState = new ShapeState();

  public ShapedDrawable(ShapeAppearanceModel shapeAppearanceModel) {
    super(shapeAppearanceModel);
  }

  public final void initialize(Context context) {
    initializeElevationOverlay(context);
  }

  @Override
  public void invalidateSelf() {
    // drawableState is still null while the super constructor runs. setStrokeWidth invalidates
    // again, and then the widths match.
    if (drawableState != null && getStrokeWidth() != drawableState.strokeWidth) {
      setStrokeWidth(drawableState.strokeWidth);
    } else {
      super.invalidateSelf();
    }
  }

  @Override
  public boolean onStateChange(int[] state) {
    if (drawableState != null) {
      setStrokeColor(drawableState.strokeColor);
    }
    return super.onStateChange(state);
  }

  @Override
  public ConstantState getConstantState() {
    // Without a shared state, a parent that mutates keeps this drawable rather than a plain copy.
    return null;
  }

  public static final class ShapeState {
    public float strokeWidth;
    public ColorStateList strokeColor;
  }
}
