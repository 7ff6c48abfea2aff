// Stand-in for MPAndroidChart (a renderer, not served here): ColorTemplate, a few plain colours for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * These colours differ from MPAndroidChart's COLORFUL_COLORS.
     */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(46, 125, 50), Color.rgb(21, 101, 192), Color.rgb(239, 108, 0),
            Color.rgb(173, 20, 87), Color.rgb(0, 131, 143)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
