/*
 * EventFragment on top picks a group and LogHistoryListFragment lists its history; the activity
 * relays between them over the EventBus.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;

import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.ui.fragment.EventFragment;
import com.valberen.health.thyroid.ui.fragment.LogHistoryListFragment;

/**
 * The history of one group: a tapped group tile (DataEvent 104) is handed to the list (108).
 */
public class HistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragments(new EventFragment(), new LogHistoryListFragment());
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.getType() == 104) {
            // Re-posts the picked name as DataEvent 108 for the list, keeping 104 for the tile
            // tap; super still handles 106.
            DataEvent.postName(108, event.getName());
        }
    }
}
