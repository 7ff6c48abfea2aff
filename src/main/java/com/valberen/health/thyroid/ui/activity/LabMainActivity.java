/*
 * Table on top and chart below for the month; showMonthBar(100) comes after setFragments because
 * the bar's views exist only once the layout is set.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.LabChartFragment;
import com.valberen.health.thyroid.ui.fragment.LabTableFragment;

/**
 * The month's lab results: table and a line chart per test (month steps: DateEvent 100).
 */
public class LabMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragments(new LabTableFragment(), new LabChartFragment());
        showMonthBar(100);
    }
}
