/*
 * Helpers for building ripple drawables and checking ripple colours and states.
 * nonNullColorStateList substitutes a transparent list for null. On API 27 and below it also logs
 * a warning when the default colour is transparent but the enabled-and-pressed colour is not.
 * isInteractiveState decides from a state set whether the view counts as interactive.
 * InsetRippleFactory builds a RippleDrawable masked by an inset oval, coloured by the theme's
 * colorControlHighlight when that attribute resolves and transparent otherwise.
 */
package app.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.resources.MaterialAttributes;

import midalix.phone.cleaner.R;

public final class RippleUtils {
   public static final String TAG = RippleUtils.class.getSimpleName();
   /**
    * The state set of an enabled, pressed view, used to look up the pressed ripple colour.
    */
   public static final int[] RIPPLE_STATES = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

   public static ColorStateList nonNullColorStateList(ColorStateList colors) {
      if (colors != null) {
         if (Build.VERSION.SDK_INT <= 27) {
            // This only warns; the list is returned unchanged either way.
            if (Color.alpha(colors.getDefaultColor()) == 0) {
               if (Color.alpha(colors.getColorForState(RIPPLE_STATES, 0)) != 0) {
                  Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
               }
            }
         }

         return colors;
      } else {
         // Null becomes a fully transparent list, so callers never receive null.
         return ColorStateList.valueOf(Color.TRANSPARENT);
      }
   }

   // True when the set holds state_enabled together with focused, pressed or hovered.
   public static boolean isInteractiveState(int[] stateSet) {
      // For example, {state_enabled, state_pressed} gives true, while {state_pressed} alone or
      // {state_enabled, state_selected} gives false.
      int length = stateSet.length;
      int index = 0;
      boolean interactive = false;
      boolean enabled = false;

      while(index < length) {
         int state = stateSet[index];
         if (state == android.R.attr.state_enabled) {
            enabled = true;
         } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
            interactive = true;
         }

         ++index;
      }

      boolean result = false;
      if (enabled) {
         if (interactive) {
            result = true;
         }
      }

      return result;
   }

   public static final class InsetRippleFactory {
      /**
       * The parameter order is inset then context, which is swapped for the private builder.
       */
      public static Drawable create(int insetRipple, Context context) {
         return createRippleDrawable(context, insetRipple);
      }

      private static Drawable createRippleDrawable(Context context, int insetRipple) {
         // A ripple mask is used only for its shape and opacity, so an opaque white oval clips the
         // ripple to a circle.
         GradientDrawable maskShape = new GradientDrawable();
         maskShape.setColor(Color.WHITE);
         maskShape.setShape(GradientDrawable.OVAL);
         // The same inset on every side shrinks the oval; for example, an inset of 8 pixels inside
         // 48 by 48 bounds gives a 32 by 32 circle.
         InsetDrawable insetMask = new InsetDrawable(maskShape, insetRipple, insetRipple, insetRipple, insetRipple);
         ColorStateList rippleColor = ColorStateList.valueOf(Color.TRANSPARENT);
         TypedValue highlight = MaterialAttributes.resolve(context, R.attr.colorControlHighlight);
         ColorStateList resolved = null;
         if (highlight != null) {
            // A resource id means the attribute points to a colour resource, which may be
            // stateful; otherwise the colour sits inline in data.
            if (highlight.resourceId != 0) {
               resolved = AppCompatResources.getColorStateList(context, highlight.resourceId);
            } else {
               resolved = ColorStateList.valueOf(highlight.data);
            }
         }

         if (resolved != null) {
            rippleColor = resolved;
         }

         // There is no content drawable, so only the ripple inside the mask is drawn.
         return new RippleDrawable(rippleColor, null, insetMask);
      }
   }
}
