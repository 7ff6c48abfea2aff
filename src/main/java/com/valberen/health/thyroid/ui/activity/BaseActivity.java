/*
 * Base of every screen. A subclass builds its fragments in onCreate and passes them to
 * setFragments, which sets the layout, so showMonthBar may only follow that call. The Calendar
 * month is the only state; the month bar steps it and sends it to the fragments as a DateEvent.
 * While started, the activity is on the EventBus, so its subclasses' onEventMainThread methods
 * receive events too, and a subclass that overrides the DataEvent handler calls super to keep the
 * 106 case.
 */
package com.valberen.health.thyroid.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Base of the app's screens: hosts one or two fragments under the title the caller gave
 * (P_TITLE), steps months for the fragments that chart a month, and opens the log detail for a
 * log tapped in any list on the screen (DataEvent 106).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Starts at the moment of creation; Calendar.add carries the year, so stepping back from
     * January gives December of the previous year.
     */
    private final Calendar month = Calendar.getInstance();

    /**
     * Shows the fragments, top (may be null) above content. The fragments are given their setters
     * before this, as none of them reads arguments.
     */
    protected void setFragments(Fragment top, Fragment content) {
        setContentView(R.layout.activity_host);
        // Without P_TITLE the activity keeps its default title.
        if (getIntent().hasExtra("P_TITLE")) {
            setTitle(getIntent().getStringExtra("P_TITLE"));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.content, content);
        if (top != null) {
            findViewById(R.id.top).setVisibility(View.VISIBLE);
            transaction.add(R.id.top, top);
        }
        transaction.commit();
    }

    /**
     * Shows the month bar; its arrows step the month and post it as a DateEvent of this type.
     */
    protected void showMonthBar(final int type) {
        findViewById(R.id.month_bar).setVisibility(View.VISIBLE);
        showMonth();
        View.OnClickListener step = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, v.getId() == R.id.month_next ? 1 : -1);
                showMonth();
                DateEvent.postDate(type, month.getTime());
            }
        };
        findViewById(R.id.month_prev).setOnClickListener(step);
        findViewById(R.id.month_next).setOnClickListener(step);
    }

    private void showMonth() {
        ((TextView) findViewById(R.id.month_text)).setText(AppUtils.formatMonthYear(month.getTime()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DataEvent event) {
        if (event.getType() == 106) {
            startActivity(new Intent(this, LogDetailActivity.class).putExtra("id", event.getId()));
        }
    }
}
