/*
 * Draws a square checkbox scaled to the smaller of the view's measured sides. onMeasure derives
 * the size, the box bounds and the two-stroke tick path. onDraw paints either a primary-coloured
 * rounded square with a white tick, or a grey rounded square with a white inner square. setChecked
 * stores the state and triggers a redraw. Clicks go to a ClickDispatcher, and
 * setOnCheckedChangedListener stores the given listener.
 */
package midalix.phone.cleaner.utils.filepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import midalix.phone.cleaner.R;

import androidx.core.content.res.ResourcesCompat;

import checkable.OnCheckedChangedListener;

import ui.listener.ClickDispatcher;

public class MaterialCheckbox extends View {

    public Context context;
    /**
     * Side length in pixels, set in onMeasure. It is 0 before the first measure, so drawing before
     * that produces zero-sized shapes.
     */
    public int size;
    public boolean checked;
    public Path checkPath;
    public Paint paint;
    public RectF rect;
    public OnCheckedChangedListener listener;

    public MaterialCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        checked = false;

        checkPath = new Path();
        paint = new Paint();
        rect = new RectF();

        this.setOnClickListener(new ClickDispatcher(this, 9));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checked){
            paint.reset();
            paint.setAntiAlias(true);

            // With size 100, the box spans 10 to 90 on both axes, with a corner radius of 12.5.
            rect.set(size / 10f, size / 10f, size - size / 10f, size - size / 10f);

            // API 23 and later resolve the colour against the context theme; older versions use
            // the theme-less lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                paint.setColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, context.getTheme()));
            } else {
                paint.setColor(getResources().getColor(R.color.colorPrimary));
            }
            canvas.drawRoundRect(rect, size / 8f, size / 8f, paint);

            paint.setColor(Color.parseColor("#FFFFFF"));
            // The tick's stroke width scales with size, for example 10 px at size 100.
            paint.setStrokeWidth(size / 10f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            canvas.drawPath(checkPath, paint);
        } else {
            paint.reset();
            paint.setAntiAlias(true);

            rect.set(size / 10f, size / 10f, size - size / 10f, size - size / 10f);

            paint.setColor(Color.parseColor("#797A80"));
            canvas.drawRoundRect(rect, size / 8f, size / 8f, paint);

            // At size 100, the white square spans 20 to 80 inside the grey box's 10 to 90, leaving
            // a grey ring 10 px wide.
            rect.set(size / 5f, size / 5f, size - size / 5f, size - size / 5f);
            paint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewHeight = getMeasuredHeight();
        int viewWidth = getMeasuredWidth();

        // Taking the minimum keeps the box square even when the view is not.
        size = Math.min(viewWidth, viewHeight);
        rect.set(size / 10f, size / 10f, size - size / 10f, size - size / 10f);

        checkPath.reset();
        // At size 100, the first stroke runs from (25, 50) to (40, 66.7) and the second from
        // (36.4, 69.2) to (75, 33.3). The moveTo makes them two separate segments rather than one
        // joined path.
        checkPath.moveTo(size / 4f, size / 2f);
        checkPath.lineTo(size / 2.5f, (size - size / 3f));
        checkPath.moveTo(size / 2.75f, (size - size / 3.25f));
        checkPath.lineTo(size - size / 4f, size / 3f);

        // Keeps the dimensions measured by super; only size and the path are derived here.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // invalidate schedules onDraw so the new state becomes visible.
        invalidate();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }
}
