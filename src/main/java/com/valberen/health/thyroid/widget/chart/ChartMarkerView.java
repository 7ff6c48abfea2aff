/*
 * Fills a marker layout's text view with the touched entry's y value and draws the marker above
 * that point.
 */
package com.valberen.health.thyroid.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.util.AppUtils;

/**
 * Marker over a touched chart value: shows the value with two decimals, centred above the point.
 */
public class ChartMarkerView extends MarkerView {
    private final TextView content;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain a TextView with id marker_content; otherwise content
        // is null and refreshContent throws.
        content = (TextView) findViewById(R.id.marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        content.setText(AppUtils.formatTwoDecimals(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is half the width left and the full height up, so a 100x40 marker is drawn
        // from 50px left of the point and 40px above it.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
