/*
 * Reads the "url" extra of the launching intent into a new WebFragment and shows it alone; a
 * missing extra reaches setUrl as null.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.WebFragment;

/**
 * A web page ("url", title P_TITLE).
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebFragment fragment = new WebFragment();
        fragment.setUrl(getIntent().getStringExtra("url"));
        setFragments(null, fragment);
    }
}
