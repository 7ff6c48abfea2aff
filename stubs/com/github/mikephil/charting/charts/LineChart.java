// Stand-in for MPAndroidChart (a renderer, not served here): LineChart, draws each line data set as a polyline with circles,
// scaled to the axes' bounds, with the x axis labels and values if asked; a tap marks the nearest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean dragEnabled = true, scaleEnabled = true, drawGridBackground;
    private final float[] offsets = {20f, 20f, 20f, 20f};
    private Entry highlighted;
    private float minX, maxX, minY, maxY;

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

    /**
     * Drag and scale flags are only stored, so touches here never pan or zoom, unlike
     * MPAndroidChart.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
    }

    private void findBounds() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // Only the left axis limits bound y, whatever axis a data set depends on, while
        // MPAndroidChart scales sets on the right axis by the right axis.
        minY = axisLeft.getAxisMinimum(minY);
        maxY = axisLeft.getAxisMaximum(maxY);
    }

    private float px(float x) {
        float width = getWidth() - offsets[0] - offsets[2];
        return offsets[0] + (maxX > minX ? (x - minX) / (maxX - minX) * width : width / 2);
    }

    private float py(float y) {
        float height = getHeight() - offsets[1] - offsets[3];
        return getHeight() - offsets[3] - (maxY > minY ? (y - minY) / (maxY - minY) * height : height / 2);
    }

    @Override
    protected void drawData(Canvas canvas) {
        findBounds();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            Path line = new Path();
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                if (i == 0) line.moveTo(px(e.getX()), py(e.getY())); else line.lineTo(px(e.getX()), py(e.getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            // Sizes are multiplied by a fixed 3 rather than converted from dp by screen density,
            // as MPAndroidChart does.
            paint.setStrokeWidth(set.getLineWidth() * 3);
            paint.setPathEffect(set.getLineDash());
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * 3, paint);
                if (data.isDrawValues() && set.getValueFormatter() != null) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * 3);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler),
                            px(e.getX()), py(e.getY()) - 12, paint);
                }
                if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(xAxis.getTextSize() * 3);
                    // An x label is drawn under every entry, while MPAndroidChart spaces labels
                    // along the axis itself and also draws y labels, grid and axis lines, which
                    // this stub leaves out.
                    canvas.drawText(xAxis.getFormattedLabel(e.getX()), px(e.getX()), getHeight() - offsets[3] - 4, paint);
                }
            }
        }
        if (highlighted != null && marker != null) marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            findBounds();
            int nearestSet = 0;
            highlighted = null;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                for (Entry e : data.getDataSets().get(s).getEntries()) {
                    if (highlighted == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(highlighted.getX()) - event.getX())) {
                        highlighted = e;
                        nearestSet = s;
                    }
                }
            }
            if (highlighted != null && marker != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), nearestSet));
            }
            invalidate();
        }
        return true;
    }
}
