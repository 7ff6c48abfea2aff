/*
 * Shows EventFragment alone; a DataEvent 104 names the chosen group, and the screen is then
 * replaced by LogDetailActivity for a new log.
 */
package com.valberen.health.thyroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.ui.fragment.EventFragment;

/**
 * Picks the group of a new log for the day "P_DATE" (yyyyMMdd), then opens the log detail.
 */
public class GroupPickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragments(null, new EventFragment());
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // super keeps the 106 case, which opens an existing log.
        super.onEventMainThread(event);
        if (event.getType() == 104) {
            // putExtras copies P_DATE and every other extra from this intent, and finish takes the
            // picker off the back stack.
            startActivity(new Intent(this, LogDetailActivity.class).putExtras(getIntent())
                    .putExtra("group", event.getName()));
            finish();
        }
    }
}
