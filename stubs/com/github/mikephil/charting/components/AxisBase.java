// Stand-in for MPAndroidChart (a renderer, not served here): AxisBase, an axis's bounds, lines, labels and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true, drawGridLines = true, drawLabels = true;
    private boolean centerAxisLabels, granularityEnabled;
    private Float axisMinimum, axisMaximum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /**
     * Grid lines, axis line, label centring and granularity are only stored, and no chart here
     * draws or applies them.
     */
    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setCenterAxisLabels(boolean center) {
        centerAxisLabels = center;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The bound set, or the given one when none is set. */
    public float getAxisMinimum(float orElse) {
        return axisMinimum != null ? axisMinimum : orElse;
    }

    public float getAxisMaximum(float orElse) {
        return axisMaximum != null ? axisMaximum : orElse;
    }

    public void removeAllLimitLines() {
        // The stand-in keeps no limit lines.
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
