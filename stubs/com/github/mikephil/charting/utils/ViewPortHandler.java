// Stand-in for MPAndroidChart (a renderer, not served here): ViewPortHandler, the chart's content area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    /**
     * This stub never sizes the rectangle itself, unlike MPAndroidChart, whose chart sets the
     * content area from its own size and offsets.
     */
    public final RectF content = new RectF();
}
