/*
 * Fills the base screen with an EventFragment and a SymptomStatsFragment and turns on the month
 * bar with code 100, matching the DateEvent code in the class comment.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.EventFragment;
import com.valberen.health.thyroid.ui.fragment.SymptomStatsFragment;

/**
 * The pie of a month's categories in the group a tile picks (month steps: DateEvent 100).
 */
public class PieChartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragments(new EventFragment(), new SymptomStatsFragment());
        showMonthBar(100);
    }
}
