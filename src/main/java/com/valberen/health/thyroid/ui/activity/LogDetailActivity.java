/*
 * Opens LogDetailFragment for an existing log or for a new log of a group. For a new log, the
 * category picked elsewhere comes back here in onActivityResult, and the activity posts it with a
 * timestamp as DataEvent 100 to start the log.
 */
package com.valberen.health.thyroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valberen.health.thyroid.db.entity.Category;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.ui.fragment.LogDetailFragment;
import com.valberen.health.thyroid.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One log entry: an existing log ("id"), or a new one of a group ("group") on a day ("P_DATE",
 * yyyyMMdd). The category picked in CategoryPickActivity comes back here (request 10000) and
 * starts the new log.
 */
public class LogDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogDetailFragment fragment = new LogDetailFragment();
        long id = getIntent().getLongExtra("id", 0);
        // An id of 0 or less, a missing extra included, means a new log.
        if (id > 0) {
            fragment.setLog(Log.load(Log.class, id));
        } else {
            fragment.setCategoryGroup(getIntent().getStringExtra("group"));
            fragment.setDate(AppUtils.parseDateKey(getDateKey()));
        }
        setFragments(null, fragment);
    }

    private long getDateKey() {
        // Without P_DATE the day defaults to today's key.
        return getIntent().getLongExtra("P_DATE", AppUtils.currentDateKey());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of request 10000 that carries data is used; cancelling the pick
        // posts nothing.
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            Category category = Category.load(Category.class, data.getLongExtra("id", 0));
            if (category != null) {
                // The new log is timed on its day at the present time of day.
                long now = System.currentTimeMillis();
                long dayStart = AppUtils.parseDateKey(AppUtils.currentDateKey()).getTime();
                Map<String, Object> values = new HashMap<String, Object>();
                // The chosen day's time plus the time elapsed today; for example, 9 h 30 min after
                // today's key time puts the log 9 h 30 min after the chosen day's key time.
                values.put("P_DATE", AppUtils.parseDateKey(getDateKey()).getTime() + now - dayStart);
                values.put("category", category);
                DataEvent.postValues(100, values);
            }
        }
    }
}
