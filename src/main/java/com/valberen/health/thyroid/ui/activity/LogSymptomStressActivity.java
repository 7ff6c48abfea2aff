/*
 * Shows SymptomStressTableFragment alone and turns on the month bar, whose arrows post the stepped
 * month as a DateEvent of type 100.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.SymptomStressTableFragment;

/**
 * The month table of symptoms and stress (month steps: DateEvent 100).
 */
public class LogSymptomStressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragments(null, new SymptomStressTableFragment());
        showMonthBar(100);
    }
}
