/*
 * Opens one book's chapters: passes the P_ID extra to a BookContentFragment by setter and shows it
 * alone, without a top fragment.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.fragment.BookContentFragment;

/**
 * The chapters of one book ("P_ID", title P_TITLE).
 */
public class BookActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookContentFragment fragment = new BookContentFragment();
        fragment.setBookId(getIntent().getStringExtra("P_ID"));
        setFragments(null, fragment);
    }
}
