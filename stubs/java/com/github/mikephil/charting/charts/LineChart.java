// Stand-in for the MPAndroidChart library: a line chart view. It draws its lines with their
// circles and values, scaled to the left axis range (the data's, or the one set on the axis), the
// limit lines, axis lines, grid lines and labels, the description, and "暂无数据" without data.
// Touching it marks the nearest point and shows the marker view there. No legend, zoom or
// animation.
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

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;
import java.util.Locale;

public class LineChart extends View {
    /**
     * Y labels and horizontal grid lines sit at six even, unrounded steps of the range: a range of
     * 0 to 7 gives 0, 1.4, 2.8, 4.2, 5.6 and 7, whereas the library rounds its label intervals.
     */
    private static final int Y_LABELS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private final float density;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private String description = "";
    private String noDataTextDescription = "";
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private MarkerView markerView;
    private Highlight highlight;
    private float yMin;
    private float yMax;
    private int xMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** A second line under the "no data" text. */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * The library uses the drag, scale and pinch-zoom flags to let the user move and scale the
     * chart; here they are stored only, and nothing in this class reads them.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * The library draws this legend by default; this chart hands it out for setup but never draws
     * it.
     */
    public Legend getLegend() {
        return legend;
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

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /** No animation: the chart is drawn whole at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        computeFrame();
        if (drawGridBackground) {
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawGridLines(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawAxes(canvas);
        if (description != null && description.length() > 0) {
            setTextPaint(Color.BLACK, 9f, Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), paint);
        }
        drawMarker(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0 || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = Math.round((event.getX() - content.left) / content.width() * xMax);
            int best = -1;
            float bestDistance = Float.MAX_VALUE;
            List<LineDataSet> sets = data.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                Entry e = sets.get(i).getEntryForXIndex(x);
                if (e != null && Math.abs(py(e.getVal()) - event.getY()) < bestDistance) {
                    bestDistance = Math.abs(py(e.getVal()) - event.getY());
                    best = i;
                }
            }
            highlight = best < 0 ? null : new Highlight(x, best);
            invalidate();
        }
        return true;
    }

    private void drawNoData(Canvas canvas) {
        setTextPaint(Color.rgb(247, 189, 51), 12f, Paint.Align.CENTER);
        // A fixed text, where the library draws a no-data message that can be set.
        canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
        if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
            canvas.drawText(noDataTextDescription, getWidth() / 2f,
                    getHeight() / 2f + paint.getTextSize() * 1.5f, paint);
        }
    }

    /** Sets the value ranges and the area inside the axes. */
    private void computeFrame() {
        // No headroom is added: the library widens the range by the axis's space top and bottom,
        // 10% each by default, so here the highest point touches the top edge of the frame.
        yMin = axisLeft.getAxisMinimum(data.getYMin());
        yMax = axisLeft.getAxisMaximum(data.getYMax());
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        xMax = Math.max(1, data.getXIndexMax());
        setTextPaint(axisLeft.getTextColor(), axisLeft.getTextSize(), Paint.Align.LEFT);
        float labelWidth = Math.max(paint.measureText(format(yMin)), paint.measureText(format(yMax)));
        float left = axisLeft.isEnabled() ? labelWidth + dp(10) : dp(10);
        float right = axisRight.isEnabled() ? labelWidth + dp(10) : dp(10);
        float bottom = xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(12) : dp(10);
        content.set(left, dp(10) + paint.getTextSize() / 2, getWidth() - right, getHeight() - bottom);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                path.moveTo(px(e.getXIndex()), py(e.getVal()));
            } else {
                path.lineTo(px(e.getXIndex()), py(e.getVal()));
            }
        }
        canvas.drawPath(path, paint);
        float radius = dp(set.getCircleSize());
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = px(e.getXIndex());
            float y = py(e.getVal());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor(i));
            canvas.drawCircle(x, y, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2, paint);
            }
            // Values are always labelled at 9dp, whereas the library takes the set's value text
            // size and lets the drawing of values be turned off.
            setTextPaint(set.getValueTextColor(), 9f, Paint.Align.CENTER);
            canvas.drawText(format(e.getVal()), x, y - radius - dp(4), paint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        // Only the left axis's limit lines are drawn; the library also draws those of the right
        // axis.
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = py(line.getLimit());
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            paint.setPathEffect(line.getDashPathEffect());
            path.reset();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, paint);
            String label = line.getLabel();
            if (label != null && label.length() > 0) {
                float offset = dp(line.getLineWidth()) + dp(4);
                setTextPaint(line.getTextColor(), line.getTextSize(), Paint.Align.RIGHT);
                if (line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP) {
                    canvas.drawText(label, content.right - dp(4), y - offset, paint);
                } else {
                    canvas.drawText(label, content.right - dp(4), y + offset + paint.getTextSize(), paint);
                }
            }
        }
    }

    private void drawGridLines(Canvas canvas) {
        if (xAxis.isDrawGridLinesEnabled()) {
            setLinePaint(xAxis.getGridColor());
            int step = xLabelStep();
            for (int i = 0; i <= xMax; i += step) {
                canvas.drawLine(px(i), content.top, px(i), content.bottom, paint);
            }
        }
        if (axisLeft.isDrawGridLinesEnabled()) {
            setLinePaint(axisLeft.getGridColor());
            for (int i = 0; i < Y_LABELS; i++) {
                float y = py(yMin + (yMax - yMin) * i / (Y_LABELS - 1));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                setLinePaint(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
            int step = xLabelStep();
            setTextPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            List<String> labels = data.getXVals();
            for (int i = 0; i < labels.size(); i += step) {
                float half = paint.measureText(labels.get(i)) / 2;
                float x = Math.max(half, Math.min(getWidth() - half, px(i)));
                canvas.drawText(labels.get(i), x, content.bottom + dp(4) + paint.getTextSize(), paint);
            }
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -dp(5));
        // The right axis repeats the left axis's labels and range; in the library each axis has
        // its own range, from the data sets bound to it.
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, dp(5));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float textShift) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        setTextPaint(axis.getTextColor(), axis.getTextSize(), align);
        for (int i = 0; i < Y_LABELS; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            canvas.drawText(format(value), x + textShift, py(value) + paint.getTextSize() / 3, paint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Entry e = set.getEntryForXIndex(highlight.getXIndex());
        if (e == null) {
            return;
        }
        float x = px(e.getXIndex());
        float y = py(e.getVal());
        setLinePaint(set.getHighLightColor());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (markerView == null) {
            return;
        }
        markerView.refreshContent(e, highlight);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        markerView.measure(unspecified, unspecified);
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        canvas.save();
        canvas.translate(x + markerView.getXOffset(x), y + markerView.getYOffset(y));
        markerView.draw(canvas);
        canvas.restore();
    }

    /** Labels to step over so that the x labels fit, or the axis's own setting. */
    private int xLabelStep() {
        if (xAxis.getLabelsToSkip() >= 0) {
            return xAxis.getLabelsToSkip() + 1;
        }
        setTextPaint(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
        float widest = 0;
        for (String label : data.getXVals()) {
            widest = Math.max(widest, paint.measureText(label));
        }
        widest += paint.measureText("M") * xAxis.getSpaceBetweenLabels();
        float room = content.width() / Math.max(1, data.getXVals().size());
        return Math.max(1, (int) Math.ceil(widest / Math.max(1f, room)));
    }

    private void setTextPaint(int color, float sizeDp, Paint.Align align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
    }

    private void setLinePaint(int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(1));
    }

    private float px(int xIndex) {
        return content.left + content.width() * xIndex / xMax;
    }

    private float py(float value) {
        return content.bottom - content.height() * (value - yMin) / (yMax - yMin);
    }

    private float dp(float value) {
        return value * density;
    }

    /** A value with at most two decimals and no trailing zeros. */
    private static String format(float value) {
        // A fixed rule stands in for the library's value formatters: 12.5 gives "12.50", then
        // "12.5"; 3 gives "3.00", "3.", then "3".
        String s = String.format(Locale.US, "%.2f", value).replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
