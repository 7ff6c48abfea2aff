/*
 * The contract a wheel uses to read its item count and the text at each position.
 */
package com.valberen.health.thyroid.widget.spinnerwheel.adapters;

/**
 * Items of a wheel.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
