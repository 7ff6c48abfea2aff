/*
 * Passes "group", P_START and P_END to LogTableDetailFragment in one setQuery call; a missing
 * start or end extra is passed as 0, and a missing group as null.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.LogTableDetailFragment;

/**
 * The logs from "P_START" to "P_END" (yyyyMMdd) of one group ("group"; none for all groups).
 */
public class LogTableDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTableDetailFragment fragment = new LogTableDetailFragment();
        fragment.setQuery(getIntent().getStringExtra("group"), getIntent().getLongExtra("P_START", 0),
                getIntent().getLongExtra("P_END", 0));
        setFragments(null, fragment);
    }
}
