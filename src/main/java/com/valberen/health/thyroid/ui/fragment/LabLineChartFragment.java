/*
 * Plots one category's logged numeric results for a single calendar month as a dashed, filled line
 * chart, or shows an empty message instead. The fragment tag is used both as the title text and as
 * the category name passed to LogQuery. initViews configures the chart and axes once, then
 * loadChartData queries the month containing calendar and replaces the chart data. While started,
 * the fragment is registered on the default EventBus, and a DateEvent of type 100 moves calendar
 * to the event's date and reloads, so the chart follows a month chosen elsewhere.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.LogQuery;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.event.DateEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.widget.chart.ChartMarkerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LabLineChartFragment extends Fragment {
    private String title;
    private View emptyView;
    /**
     * Month anchor for the query. It starts at the current moment and changes only through a
     * DateEvent, and loadChartData uses just its year and month.
     */
    private Calendar calendar = Calendar.getInstance();
    private LineChart lineChart;
    private YAxis leftAxis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.line_time_chart, container, false);
        // Errors while setting up or loading are printed and swallowed, so the inflated view is
        // returned even if the chart was left partly configured.
        try {
            // The tag must be set before initViews and loadChartData run, because both read title;
            // an untagged fragment queries with an empty category name.
            this.title = getTag() != null ? getTag() : "";
            initViews(v);
            loadChartData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    private void initViews(View v) {
        ((TextView) v.findViewById(R.id.title)).setText(title);
        emptyView = v.findViewById(R.id.msg_empty);

        lineChart = (LineChart) v.findViewById(R.id.chart);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setBackgroundColor(Color.WHITE);
        // With zero offsets the plot fills the whole view, which is why the axis labels below are
        // placed inside the chart.
        lineChart.setViewPortOffsets(0f, 0f, 0f, 0f);

        // The marker is shown on highlighted points and needs the chart reference to position
        // itself.
        ChartMarkerView markerView = new ChartMarkerView(getActivity(), R.layout.custom_marker_view);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);

        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setCenterAxisLabels(true);
        // Entry x values are epoch milliseconds (see loadChartData), so each axis value is turned
        // back into a Date and printed as month and day in the default locale, e.g. a March 5
        // timestamp prints as Mar 5.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dateFormat.format(new Date(Float.valueOf(value).longValue()));
            }
        });

        leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);
        // These bounds hold only until loadChartData finds logs, where both are recomputed from
        // the data.
        leftAxis.setAxisMinimum(58f);
        leftAxis.setAxisMaximum(62f);
        leftAxis.setYOffset(-9f);
        leftAxis.setTextColor(Color.RED);
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawGridLines(false);
        // Y labels are hidden on both axes, so values are read from the point labels or the
        // marker.
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a date change posted while the fragment is
        // stopped is not received and the chart keeps its last month.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread by the EventBus naming convention, so views can be touched here;
     * events of other types and null dates are ignored.
     */
    public void onEventMainThread(DateEvent event) {
        if (event.getType() == 100) {
            Date newDate = event.getDate();
            if (newDate != null) {
                calendar.setTime(newDate);
                loadChartData();
            }
        }
    }

    /**
     * Builds the month window from calendar and loads the category's logs in it. It toggles
     * between the chart and the empty message, and when logs exist it rebuilds the data set and
     * y-axis bounds from each log's second numeric value.
     */
    private void loadChartData() {
        try {
            List<Entry> values = new ArrayList<>();
            // Example: calendar on 15 February of a leap year gives from = 1 February and to = 29
            // February through getActualMaximum; the time of day is copied into both, and
            // AppUtils.toDateKey decides how it is treated.
            Calendar from = Calendar.getInstance();
            from.setTime(calendar.getTime());
            from.set(Calendar.DATE, 1);
            Calendar to = Calendar.getInstance();
            to.setTime(calendar.getTime());
            to.set(Calendar.DATE, to.getActualMaximum(Calendar.DAY_OF_MONTH));

            long fromKey = AppUtils.toDateKey(from.getTime());
            long toKey = AppUtils.toDateKey(to.getTime());
            List<Log> logs = LogQuery.findByCategoryInRange(title, fromKey, toKey);

            // With no logs the chart is hidden and the message shown, and the method returns
            // before the old chart data is touched.
            lineChart.setVisibility(logs.isEmpty() ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
            if (logs.isEmpty()) return;

            // The seeds make the first value between 0 and 1000000 replace both bounds; the loop
            // tracks the extremes while building one entry per log in query order.
            double maxVal = 0;
            double minVal = 1000000;
            double range;
            for (Log log : logs) {
                if (log.getValueNum2() > maxVal) {
                    maxVal = log.getValueNum2();
                }
                if (log.getValueNum2() < minVal) {
                    minVal = log.getValueNum2();
                }
                // x is the log's epoch time as a float, matching the axis formatter; y is the
                // second numeric value.
                values.add(new Entry(log.getTime(), Double.valueOf(log.getValueNum2()).floatValue()));
            }
            range = AppUtils.subtract2(maxVal, minVal);

            LineDataSet set1 = new LineDataSet(values, getString(R.string.label_lab_tsh));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.primary));
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.primary));
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(6f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            // Gradient drawable fills need API 18 or later, so older devices get a flat
            // primary-colour fill.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_green));
            } else {
                set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.primary));
            }
            // The top is add2 of the maximum and half the range, and the bottom is subtract2 of
            // the minimum and the full range.
            leftAxis.setAxisMaximum(Double.valueOf(AppUtils.add2(maxVal, range / 2)).floatValue());
            leftAxis.setAxisMinimum(Double.valueOf(AppUtils.subtract2(minVal, range)).floatValue());

            LineData data = new LineData(set1);
            data.setValueTextColor(Color.BLACK);
            // Seven or fewer points get value labels; eight or more draw none.
            data.setDrawValues(values.size() < 8);
            data.setValueTextSize(8f);
            data.setValueFormatter(new IValueFormatter() {
                // Labels show at most one decimal, e.g. 2.46 prints as 2.5 and 3.0 as 3.
                private NumberFormat valueFormat = new DecimalFormat("#.#");

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return valueFormat.format(value);
                }
            });

            lineChart.setData(data);
            lineChart.invalidate();
            lineChart.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            lineChart.setVisibility(View.INVISIBLE);
        }
    }

}
