// Stand-in for MPAndroidChart (a renderer, not served here): MPPointF, a point (a marker's offset from the value it marks).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
