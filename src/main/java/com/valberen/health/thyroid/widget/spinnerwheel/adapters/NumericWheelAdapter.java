/*
 * Maps wheel positions to the decimal text of minValue plus the position, over the inclusive range
 * from minValue to maxValue. Positions outside that range yield null, which WheelVerticalView
 * skips when drawing.
 */
package com.valberen.health.thyroid.widget.spinnerwheel.adapters;

import android.content.Context;

/**
 * Wheel items for the whole numbers from minValue to maxValue; position 0 is minValue.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive: 5 to 10 gives 6. If maxValue is below minValue the count is zero
        // or negative, and getItemText then returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
    }
}
