// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served here): a small
// View that draws the line data it is given, with the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;


public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Held but never drawn here, whereas the library draws an enabled description's text in a
     * corner of the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int borderColor = Color.BLACK;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    private boolean logEnabled;
    private float visibleXRange;
    /** Left edge of the view on the x axis; the highest value shows the latest entries. */
    private float viewX = Float.MAX_VALUE;
    private float xLo, xHi, yLo, yHi, left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * Here this colours only the no-data text, whereas the library uses it for the chart border
     * when borders are turned on.
     */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Drag, scale, touch and log switches are only stored: the stub handles no touches and logs
     * nothing, unlike the library's chart.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** At most this many x units are shown at once. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        postInvalidate();
    }

    /** Moves the view's left edge to x (kept within the data). */
    public void moveViewToX(float x) {
        viewX = x;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(borderColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        bounds();
        left = 8 * dp + (axisLeft.mEnabled && axisLeft.mDrawLabels ? 32 * dp : 0);
        right = getWidth() - 8 * dp - (axisRight.mEnabled && axisRight.mDrawLabels ? 32 * dp : 0);
        top = 8 * dp;
        bottom = getHeight() - 8 * dp - (xAxis.mEnabled && xAxis.mDrawLabels ? 14 * dp : 0) - (legend.mEnabled ? 16 * dp : 0);
        drawAxis(canvas, axisLeft, left, dp);
        drawAxis(canvas, axisRight, right, dp);
        drawAxis(canvas, xAxis, bottom, dp);
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        for (ILineDataSet set : data.mDataSets) {
            drawSet(canvas, (LineDataSet) set, dp);
        }
        canvas.restore();
        if (legend.mEnabled) {
            float x = left;
            for (ILineDataSet set : data.mDataSets) {
                LineDataSet lineSet = (LineDataSet) set;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(lineSet.mColors.isEmpty() ? Color.GRAY : lineSet.mColors.get(0));
                canvas.drawRect(x, getHeight() - 12 * dp, x + 8 * dp, getHeight() - 4 * dp, paint);
                paint.setColor(legend.mTextColor);
                paint.setTextAlign(Paint.Align.LEFT);
                String label = String.valueOf(lineSet.mLabel);
                canvas.drawText(label, x + 12 * dp, getHeight() - 4 * dp, paint);
                x += 20 * dp + paint.measureText(label);
            }
        }
    }

    /** The x window (the latest visibleXRange units unless moved) and the y range of its entries. */
    private void bounds() {
        xLo = Float.MAX_VALUE;
        xHi = -Float.MAX_VALUE;
        for (ILineDataSet set : data.mDataSets) {
            for (Entry entry : ((LineDataSet) set).mEntries) {
                xLo = Math.min(xLo, entry.getX());
                xHi = Math.max(xHi, entry.getX());
            }
        }
        if (visibleXRange > 0 && xHi - xLo > visibleXRange) {
            xLo = Math.max(xLo, Math.min(viewX, xHi - visibleXRange));
            xHi = xLo + visibleXRange;
        }
        // The y range covers only the entries inside the x window and adds no margin, whereas the
        // library by default covers all entries and pads the top and bottom.
        yLo = Float.MAX_VALUE;
        yHi = -Float.MAX_VALUE;
        for (ILineDataSet set : data.mDataSets) {
            for (Entry entry : ((LineDataSet) set).mEntries) {
                if (entry.getX() >= xLo && entry.getX() <= xHi) {
                    yLo = Math.min(yLo, entry.getY());
                    yHi = Math.max(yHi, entry.getY());
                }
            }
        }
        if (yHi <= yLo) {
            yLo -= 1;
            yHi += 1;
        }
        axisLeft.mAxisMinimum = axisRight.mAxisMinimum = yLo;
        axisLeft.mAxisMaximum = axisRight.mAxisMaximum = yHi;
        xAxis.mAxisMinimum = xLo;
        xAxis.mAxisMaximum = xHi;
    }

    public float pixelX(float x) {
        return xHi == xLo ? (left + right) / 2 : left + (x - xLo) / (xHi - xLo) * (right - left);
    }

    public float pixelY(float y) {
        return bottom - (y - yLo) / (yHi - yLo) * (bottom - top);
    }

    private void drawAxis(Canvas canvas, AxisBase axis, float at, float dp) {
        if (!axis.mEnabled) {
            return;
        }
        boolean isX = axis == xAxis;
        paint.setStrokeWidth(dp);
        for (int k = 0; k < Math.max(2, axis.mLabelCount); k++) {
            float value = axis.mAxisMinimum + (axis.mAxisMaximum - axis.mAxisMinimum) * k / (Math.max(2, axis.mLabelCount) - 1);
            float pos = isX ? pixelX(value) : pixelY(value);
            paint.setColor(Color.LTGRAY);
            if (axis.mDrawGridLines) {
                if (isX) canvas.drawLine(pos, top, pos, bottom, paint);
                else canvas.drawLine(left, pos, right, pos, paint);
            }
            if (axis.mDrawLabels) {
                paint.setColor(axis.mTextColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(isX ? Paint.Align.CENTER : axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                if (isX) canvas.drawText(format(value), pos, bottom + 12 * dp, paint);
                else canvas.drawText(format(value), axis == axisLeft ? at - 4 * dp : at + 4 * dp, pos, paint);
            }
        }
        paint.setColor(axis.mAxisLineColor);
        if (axis.mDrawAxisLine) {
            if (isX) canvas.drawLine(left, at, right, at, paint);
            else canvas.drawLine(at, top, at, bottom, paint);
        }
        // Drawn at the axis minimum, whereas the library's zero line marks y = 0.
        if (axis.mDrawZeroLine && !isX) {
            canvas.drawLine(left, pixelY(axis.mAxisMinimum), right, pixelY(axis.mAxisMinimum), paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, float dp) {
        if (set.mEntries.isEmpty()) {
            return;
        }
        path.reset();
        float px = 0, py = 0;
        for (int k = 0; k < set.mEntries.size(); k++) {
            float x = pixelX(set.mEntries.get(k).getX()), y = pixelY(set.mEntries.get(k).getY());
            if (k == 0) {
                path.moveTo(x, y);
            } else if (set.mMode == 2) {
                path.lineTo(x, py);
                path.lineTo(x, y);
            } else if (set.mMode >= 3) {
                float dx = (x - px) * set.mCubicIntensity;
                path.cubicTo(px + dx, py, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        if (set.mDrawFilled) {
            float fillY = pixelY(set.mFillFormatter != null ? set.mFillFormatter.getFillLinePosition(set, this) : yLo);
            Path fill = new Path(path);
            fill.lineTo(px, fillY);
            fill.lineTo(pixelX(set.mEntries.get(0).getX()), fillY);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.mFillColor);
            paint.setAlpha(set.mFillAlpha);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.mLineWidth * dp);
        paint.setColor(set.mColors.isEmpty() ? Color.GRAY : set.mColors.get(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry entry : set.mEntries) {
            float x = pixelX(entry.getX()), y = pixelY(entry.getY());
            if (set.mDrawCircles) {
                paint.setColor(set.mCircleColor);
                canvas.drawCircle(x, y, set.mCircleRadius * dp, paint);
            }
            if (set.mDrawValues) {
                paint.setColor(xAxis.mTextColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(entry.getY()), x, y - 4 * dp, paint);
            }
        }
    }

    /** A short label: 1.5G, 320M, 12k or the plain number. */
    static String format(float value) {
        float abs = Math.abs(value);
        if (abs >= 1e9f) return String.format("%.1fG", value / 1e9f);
        if (abs >= 1e6f) return String.format("%.0fM", value / 1e6f);
        if (abs >= 1e4f) return String.format("%.0fk", value / 1e3f);
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
