/*
 * Draws a battery meter: a dark gray outline, a filled terminal cap on the right, and an inner bar
 * whose width is the charge level as a share of the inside width. Both setters store a value and
 * call invalidate, so onDraw repaints with the new state.
 */
package midalix.phone.cleaner.activity.battery.matter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the charge level: green while charging, orange below 20 %, else blue.
 */
public final class BatteryMeterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chargeLevel;
    private boolean charging;

    public BatteryMeterView(Context context) {
        super(context);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChargeLevel(int level) {
        // Clamped to 0..100 so the bar never runs past the outline or backwards; for example, 130
        // draws as 100 and -5 draws as 0.
        chargeLevel = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cap takes one twelfth of the width, and the stroke is a twentieth of the height but
        // never under 2 px.
        float w = getWidth(), h = getHeight(), cap = w / 12f, stroke = Math.max(2f, h / 20f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(stroke, stroke, w - cap - stroke, h - stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h / 3f, w, h * 2f / 3f, paint);
        paint.setColor(charging ? Color.rgb(76, 175, 80) : chargeLevel < 20 ? Color.rgb(255, 152, 0) : Color.rgb(12, 139, 248));
        // For example, at 120 x 60 the stroke is 3 and the cap is 10, so inner is 101; at 50 % the
        // bar spans x 6 to 56.5, and at 100 % it reaches 107, the outline's right edge.
        float inner = w - cap - 3 * stroke;
        canvas.drawRect(2 * stroke, 2 * stroke, 2 * stroke + inner * chargeLevel / 100f, h - 2 * stroke, paint);
    }
}
