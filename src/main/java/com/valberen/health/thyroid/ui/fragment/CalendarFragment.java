/*
 * Shows a horizontal strip of dates running from one month before to one month after a centre day,
 * with five dates on screen, and posts the chosen day as a DataEvent with id 103 carrying its date
 * key. The strip starts centred on today. A DateEvent of type 101 with a non-null date re-centres
 * the range on that date and selects it. EventBus registration lasts from onStart to onStop, so
 * the handler only runs while the fragment is started, and always after onCreateView has built
 * horizontalCalendar.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.util.AppUtils;

import de.greenrobot.event.EventBus;
import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.Calendar;
import java.util.Date;

public class CalendarFragment extends Fragment {

    private HorizontalCalendar horizontalCalendar;

    /**
     * Current bounds of the strip. Both are replaced with new Calendar objects rather than changed
     * in place whenever the range moves.
     */
    private Calendar minCalendar, maxCalendar;

    public CalendarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_layout, container, false);

        /* starts before 1 month from now */
        minCalendar = Calendar.getInstance();
        // Calendar.add clamps the day to the target month's length, so a start on 31 March gives
        // 28 or 29 February.
        minCalendar.add(Calendar.MONTH, -1);

        /* ends after 1 month from now */
        maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, 1);

        // Day numbers and short weekday names are shown, and the month text is hidden.
        horizontalCalendar = new HorizontalCalendar.Builder(view, R.id.calendarView)
                .range(minCalendar, maxCalendar).datesNumberOnScreen(5).configure().formatTopText("MMM").formatMiddleText("dd")
                .formatBottomText("EEE").textSize(14, 24, 14).showTopText(false).showBottomText(true)
                .textColor(Color.parseColor("#20bf6b"), Color.WHITE).end().build();
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // Converts the picked day to the key form used by AppUtils before posting, so
                // listeners receive a date key rather than a Calendar.
                DataEvent.postId(103, AppUtils.toDateKey(date.getTime()));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DateEvent evt) {
        if (evt.getType() == 101) {
            Date date = evt.getDate();
            if (date != null) {
                // For a date of 15 March the new range is 15 February to 15 April, and that date
                // is then selected and the strip redrawn.
                minCalendar = Calendar.getInstance();
                minCalendar.setTime(date);
                minCalendar.add(Calendar.MONTH, -1);
                maxCalendar = Calendar.getInstance();
                maxCalendar.setTime(date);
                maxCalendar.add(Calendar.MONTH, 1);
                horizontalCalendar.setRange(minCalendar, maxCalendar);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                horizontalCalendar.selectDate(calendar, true);
                horizontalCalendar.refresh();
            }
        }
    }
}
