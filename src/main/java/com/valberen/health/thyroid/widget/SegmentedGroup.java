/*
 * Restyles every RadioButton child of a RadioGroup as a segment. updateBackground gives each
 * button a new state-list background and text colours built from the two colour fields, and
 * removes its radio mark. It runs once after inflation and again whenever setTintColor changes the
 * colours. Nothing here re-runs it for buttons added later in code.
 */
package com.valberen.health.thyroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: each RadioButton is a segment outlined in the tint
 * colour, filled with it when checked, with its text in checkedTextColor when checked and in the
 * tint colour otherwise.
 */
public class SegmentedGroup extends RadioGroup {
    /**
     * Defaults used until setTintColor is called: dark grey outline and fill, and white checked
     * text.
     */
    private int tintColor = Color.DKGRAY;
    private int checkedTextColor = Color.WHITE;

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    public void setTintColor(int tintColor, int checkedTextColor) {
        this.tintColor = tintColor;
        this.checkedTextColor = checkedTextColor;
        updateBackground();
    }

    private void updateBackground() {
        // Stroke width in pixels is one per density unit and at least 1. At density 2.0 it is 2px;
        // at 0.75 the cast gives 0, which is raised to 1.
        int stroke = Math.max(1, (int) getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            RadioButton button = (RadioButton) child;
            GradientDrawable checked = new GradientDrawable();
            checked.setColor(tintColor);
            checked.setStroke(stroke, tintColor);
            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setColor(Color.TRANSPARENT);
            unchecked.setStroke(stroke, tintColor);
            StateListDrawable background = new StateListDrawable();
            // Order matters: a StateListDrawable takes the first matching state set, and the empty
            // set matches everything, so it must come last.
            background.addState(new int[]{android.R.attr.state_checked}, checked);
            background.addState(new int[]{}, unchecked);
            button.setBackground(background);
            // Removes the radio circle so only the segment background shows.
            button.setButtonDrawable(null);
            button.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{checkedTextColor, tintColor}));
        }
    }
}
