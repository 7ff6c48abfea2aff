// Stand-in for MPAndroidChart (a renderer, not served here): PieChart, draws one slice per entry in the data set's colours,
// each labelled with its value (its share in percent when asked) through the formatter, and a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSets().get(0);
        float total = 0;
        for (PieEntry e : set.getEntries()) total += e.getY();
        float radius = Math.min(getWidth(), getHeight()) / 2f - 10;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = -90;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = total > 0 ? e.getY() / total * 360 : 0;
            paint.setColor(set.getColor(i));
            // Slices are drawn solid to the centre with no hole, while MPAndroidChart's PieChart
            // draws a hole by default.
            canvas.drawArc(oval, angle, sweep, true, paint);
            float value = usePercentValues && total > 0 ? e.getY() / total * 100 : e.getY();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(value, e, 0, viewPortHandler) : String.valueOf(value);
            double middle = Math.toRadians(angle + sweep / 2);
            paint.setColor(Color.WHITE);
            paint.setTextSize(set.getValueTextSize() * 3);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text + " " + e.getLabel(), cx + (float) Math.cos(middle) * radius * 0.6f,
                    cy + (float) Math.sin(middle) * radius * 0.6f, paint);
            angle += sweep;
        }
        paint.setColor(Color.BLACK);
        // The centre text size is scaled by a fixed 3, while MPAndroidChart converts it from dp.
        paint.setTextSize(centerTextSize * 3);
        canvas.drawText(String.valueOf(centerText), cx, cy, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
