/*
 * Shows the group's categories with showAll off and the header on, waits for a CategoryEvent of
 * type 104, then returns that category's id to the caller and closes.
 */
package com.valberen.health.thyroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valberen.health.thyroid.ui.event.CategoryEvent;
import com.valberen.health.thyroid.ui.fragment.CategoryListFragment;

/**
 * Picks a category of one group ("group") and returns its id ("id") to the caller.
 */
public class CategoryPickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setGroupName(getIntent().getStringExtra("group"));
        fragment.setShowAll(false);
        fragment.setShowHeader(true);
        setFragments(null, fragment);
    }

    public void onEventMainThread(CategoryEvent event) {
        // Events of other types, or events without a category, leave the screen open;
        // LogDetailActivity reads the returned id in onActivityResult.
        if (event.getType() == 104 && event.getCategory() != null) {
            setResult(RESULT_OK, new Intent().putExtra("id", event.getCategory().getId()));
            finish();
        }
    }
}
