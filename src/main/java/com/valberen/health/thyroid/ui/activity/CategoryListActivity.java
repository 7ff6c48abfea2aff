/*
 * Shows CategoryListFragment for the "group" extra with the fragment's default settings, unlike
 * CategoryPickActivity, which turns showAll off and the header on.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.CategoryListFragment;

/**
 * The categories of one group ("group", title P_TITLE): list, search, add, edit.
 */
public class CategoryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setGroupName(getIntent().getStringExtra("group"));
        setFragments(null, fragment);
    }
}
