/*
 * Holds a wheel's adapter, wrap mode and current index, and keeps the index in range.
 * setCurrentItem wraps the index with a positive modulo on a cyclic wheel and clamps it otherwise.
 * getItemText lets subclasses read neighbouring items under the same rule. Setting the adapter
 * re-applies the index to the new item count.
 */
package com.valberen.health.thyroid.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valberen.health.thyroid.widget.spinnerwheel.adapters.WheelViewAdapter;

/**
 * A wheel of items from a WheelViewAdapter with one current item. A cyclic wheel wraps past either
 * end; otherwise the current item stays within the items. Subclasses draw it and turn it by touch.
 */
public abstract class AbstractWheel extends View {
    private WheelViewAdapter viewAdapter;
    /**
     * Changing this does not re-apply the current index; it takes effect on the next
     * setCurrentItem or getItemText.
     */
    private boolean cyclic;
    private int currentItem;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        setCurrentItem(currentItem);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // An empty or missing adapter pins the index to 0.
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            // Positive modulo: with 10 items, index -3 gives ((-3 % 10) + 10) % 10 = 7, and index
            // 12 gives 2.
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        invalidate();
    }

    /** The text of the item this many steps from the current one, or null past a non-cyclic end. */
    protected CharSequence getItemText(int offset) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int index = currentItem + offset;
        if (count == 0 || (!cyclic && (index < 0 || index >= count))) return null;
        return viewAdapter.getItemText(((index % count) + count) % count);
    }
}
