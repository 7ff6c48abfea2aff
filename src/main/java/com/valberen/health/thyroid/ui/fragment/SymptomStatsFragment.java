/*
 * Draws a pie chart of log counts per group for one category within one calendar month. The month
 * comes from DateEvent type 100 and the category from DataEvent type 104, both delivered through
 * the default EventBus between onStart and onStop. Each event updates its own field and redraws.
 * The calendar starts at the current time in onCreateView, and category stays null until a type
 * 104 event arrives, so a date event received first queries with a null category.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.LogQuery;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class SymptomStatsFragment extends Fragment {
    private PieChart chart;
    /**
     * Holds the selected month; updateChart reads only its year and month, moving to the first and
     * last day itself.
     */
    private Calendar calendar;
    private String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_symptom_layout, container, false);

        calendar = Calendar.getInstance();
        chart = view.findViewById(R.id.chart);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // period, which comes after onCreateView has set chart and calendar.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls onEventMainThread on the main thread, so the chart is updated on the UI
     * thread; other DateEvent types and null dates are ignored.
     */
    public void onEventMainThread(DateEvent event) {
        if (event.getType() == 100) {
            Date date = event.getDate();
            if (date != null) {
                calendar.setTime(date);
                updateChart();
            }
        }
    }

    /**
     * Null or empty names are ignored, so once set, category only ever changes to a non-empty key.
     */
    public void onEventMainThread(DataEvent event) {
        if (event.getType() == 104 && !TextUtils.isEmpty(event.getName())) {
            this.category = event.getName();
            updateChart();
        }
    }

    private void updateChart() {
        // The month bounds are built on copies, leaving calendar unchanged; for day 15 of a 30-day
        // month, start moves to day 1 and end to day 30 through getActualMaximum.
        Calendar start = Calendar.getInstance();
        start.setTime(this.calendar.getTime());
        start.set(Calendar.DAY_OF_MONTH, 1);

        Calendar end = Calendar.getInstance();
        end.setTime(this.calendar.getTime());
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Both bounds go through AppUtils.toDateKey before the query.
        Map<String, Integer> dataset = LogQuery.countsByGroup(this.category, AppUtils.toDateKey(start.getTime()), AppUtils.toDateKey(end.getTime()));
        // An empty result clears the chart rather than drawing an empty pie.
        if (!dataset.isEmpty()) {
            Iterator<String> iterator = dataset.keySet().iterator();
            chart.setUsePercentValues(true);
            List<PieEntry> entries = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Integer value = dataset.get(key);
                // Each group name becomes a slice label and its count the slice value; with
                // percent values on, counts 3 and 1 show as 75% and 25%.
                entries.add(new PieEntry(value.intValue(), key));
            }

            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

            PieData pieData = new PieData(pieDataSet);
            pieData.setValueTextSize(13f);
            // PercentFormatter formats the values that setUsePercentValues has already turned into
            // percentages.
            pieData.setValueFormatter(new PercentFormatter());
            chart.setData(pieData);

            // An empty description and a disabled legend leave only the slices with their labels
            // and percentages.
            Description description = new Description();
            description.setText("");
            chart.setDescription(description);
            chart.getLegend().setEnabled(false);
            // invalidate makes the chart redraw with the new data.
            chart.invalidate();
        } else {
            chart.clear();
        }
    }
}
