// Stand-in for MPAndroidChart LineChart: draws its data sets as lines (fill, circles, values) over labelled axes, swept in by animator mAnimator; a tap highlights the nearest point. No zooming or dragging.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.NumberFormat;
import java.util.List;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    /** Animator whose x phase limits how much of each line is drawn. */
    public final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidateOnAnimation());

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend and description are never drawn in this stub, whatever mEnabled says, unlike
     * MPAndroidChart, which draws them when they are enabled.
     */
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private LineData data;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private int highlightedIndex = -1;
    private OnChartValueSelectedListener valueSelectedListener;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlightedIndex = -1;
        invalidate();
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

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // The stand-in does not drag.
    }

    public void setScaleEnabled(boolean enabled) {
        // The stand-in does not zoom.
    }

    public void setPinchZoom(boolean enabled) {
        // The stand-in does not zoom.
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        // The listener is stored but never called here, unlike MPAndroidChart, which calls
        // onValueSelected when a tap highlights a value and onNothingSelected when the highlight
        // clears.
        valueSelectedListener = listener;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.dataSets) {
            if (!set.entries.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private String axisLabel(AxisBase axis, float value) {
        return axis.mAxisValueFormatter != null ? axis.mAxisValueFormatter.getFormattedValue(value) : NumberFormat.getInstance().format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(12 * density);
        if (!hasEntries()) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // yMin starts at 0, so the y range always takes in zero, and only the top gets 10%
        // headroom; MPAndroidChart by default fits the axis to the data's own minimum and maximum
        // with 10% space on each side.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = -Float.MAX_VALUE;
        float largestRadius = 0f;
        for (LineDataSet set : data.dataSets) {
            for (Entry entry : set.entries) {
                xMin = Math.min(xMin, entry.x);
                xMax = Math.max(xMax, entry.x);
                yMin = Math.min(yMin, entry.y);
                yMax = Math.max(yMax, entry.y);
            }
            largestRadius = Math.max(largestRadius, set.mCircleRadius);
        }
        yMax = yMax <= yMin ? yMin + 1f : yMax + (yMax - yMin) * 0.1f;
        float xRange = Math.max(xMax - xMin, 1f);
        float textHeight = paint.getFontSpacing();
        float labelWidth = Math.max(paint.measureText(axisLabel(axisLeft, yMax)), paint.measureText(axisLabel(axisLeft, yMin)));
        RectF content = new RectF(getPaddingLeft() + largestRadius, getPaddingTop() + largestRadius + textHeight,
                getWidth() - getPaddingRight() - largestRadius, getHeight() - getPaddingBottom() - largestRadius);
        if (axisLeft.mEnabled) {
            content.left += labelWidth + 8 * density;
        }
        if (axisRight.mEnabled) {
            content.right -= labelWidth + 8 * density;
        }
        if (xAxis.mEnabled) {
            if (xAxis.mPosition == 0) {
                content.top += textHeight * 1.5f;
            } else {
                content.bottom -= textHeight * 1.5f;
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float xScale = content.width() / xRange;
        float yScale = content.height() / (yMax - yMin);

        // x axis: grid lines, axis line and labels
        if (xAxis.mEnabled) {
            float step = xAxis.mGranularityEnabled ? Math.max(xAxis.mGranularity, 1f) : 1f;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(xAxis.mTypeface);
            for (float value = xMin; value <= xMax + 0.001f; value += step) {
                float px = content.left + (value - xMin) * xScale;
                if (xAxis.mDrawGridLines) {
                    paint.setColor(xAxis.mGridColor);
                    paint.setStrokeWidth(density);
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                }
                float labelX = xAxis.mCenterAxisLabels ? px + step * xScale / 2f : px;
                float labelY = xAxis.mPosition == 0 ? content.top - textHeight / 2f : content.bottom + textHeight;
                paint.setColor(xAxis.mTextColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.save();
                canvas.rotate(-xAxis.mLabelRotationAngle, labelX, labelY);
                canvas.drawText(axisLabel(xAxis, value), labelX, labelY, paint);
                canvas.restore();
            }
            if (xAxis.mDrawAxisLine) {
                float lineY = xAxis.mPosition == 0 ? content.top : content.bottom;
                paint.setColor(xAxis.mGridColor);
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
        }
        // y axes: grid lines, axis lines and five labels
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.mEnabled) {
                continue;
            }
            boolean left = axis == axisLeft;
            paint.setTypeface(axis.mTypeface);
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // Always five labels at quarter steps of the range here; MPAndroidChart places rounded
            // intervals from a default label count of six.
            for (int i = 0; i <= 4; i++) {
                float value = yMin + (yMax - yMin) * i / 4f;
                float py = content.bottom - (value - yMin) * yScale;
                if (axis.mDrawGridLines) {
                    paint.setColor(axis.mGridColor);
                    paint.setStrokeWidth(density);
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
                paint.setColor(axis.mTextColor);
                float labelX = left ? content.left - 4 * density : content.right + 4 * density;
                canvas.drawText(axisLabel(axis, value), labelX, py + textHeight / 3f, paint);
            }
            if (axis.mDrawAxisLine) {
                paint.setColor(axis.mGridColor);
                paint.setStrokeWidth(axis.mAxisLineWidth);
                float lineX = left ? content.left : content.right;
                canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
            }
        }
        // the lines, swept in from the left by the animator's x phase
        canvas.save();
        canvas.clipRect(0, 0, content.left + content.width() * mAnimator.getPhaseX() + largestRadius, getHeight());
        for (LineDataSet set : data.dataSets) {
            List<Entry> entries = set.entries;
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float px = content.left + (entries.get(i).x - xMin) * xScale;
                float py = content.bottom - (entries.get(i).y - yMin) * yScale;
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.mDrawFilled) {
                Path fill = new Path(line);
                fill.lineTo(content.left + (entries.get(entries.size() - 1).x - xMin) * xScale, content.bottom);
                fill.lineTo(content.left + (entries.get(0).x - xMin) * xScale, content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.mFillColor);
                paint.setAlpha(set.mFillAlpha);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.mLineWidth);
            paint.setColor(set.mColors.isEmpty() ? Color.BLACK : set.mColors.get(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(set.mValueTypeface);
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float px = content.left + (entry.x - xMin) * xScale;
                float py = content.bottom - (entry.y - yMin) * yScale;
                paint.setColor(set.mCircleColors.isEmpty() ? Color.BLACK : set.mCircleColors.get(i % set.mCircleColors.size()));
                canvas.drawCircle(px, py, set.mCircleRadius, paint);
                if (set.mDrawCircleHole) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, set.mCircleRadius / 2f, paint);
                }
                if (set.mDrawValues) {
                    paint.setTextSize(set.mValueTextSize);
                    paint.setColor(set.mValueColors.isEmpty() ? Color.BLACK : set.mValueColors.get(i % set.mValueColors.size()));
                    canvas.drawText(NumberFormat.getInstance().format(entry.y), px, py - set.mCircleRadius - 4 * density, paint);
                    paint.setTextSize(12 * density);
                }
                if (set.mHighlightEnabled && i == highlightedIndex) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(density);
                    paint.setColor(set.mColors.isEmpty() ? Color.BLACK : set.mColors.get(0));
                    paint.setPathEffect(set.mHighlightDashPathEffect);
                    // Only a vertical highlight line is drawn here; MPAndroidChart's line data
                    // sets also draw a horizontal one by default.
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                    paint.setPathEffect(null);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
        canvas.restore();
    }

    /** A tap highlights the entry nearest to it along x. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        // Any ACTION_UP counts as a tap, even after a drag, and the index comes from spreading the
        // first data set's entries evenly over the view width rather than from their x values;
        // tapping the same point again keeps it highlighted, whereas MPAndroidChart clears it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<Entry> entries = data.dataSets.get(0).entries;
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int nearest = Math.round(entries.size() <= 1 ? 0 : (event.getX() - getPaddingLeft()) / width * (entries.size() - 1));
            highlightedIndex = Math.max(0, Math.min(nearest, entries.size() - 1));
            invalidate();
            performClick();
        }
        return true;
    }
}
