/*
 * Shows only a MainTableFragment, with the first slot left null, and turns on the month bar with
 * code 102.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.MainTableFragment;

/**
 * The month table of the main groups (month steps: DateEvent 102).
 */
public class StatsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragments(null, new MainTableFragment());
        showMonthBar(102);
    }
}
