/*
 * Totals one day's logged food from CountItemQuery into protein, fat, carbs and fibre, then shows
 * grams, a calorie figure and a pie of energy shares. currentDate is the only state, and every
 * path (view creation, resume, the arrow buttons and event 211) ends in refreshDate, which reloads
 * from the database. Arrow presses also post MapEvent 210 with the new date as display text. The
 * views bound by ButterKnife must exist before refreshDate runs.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.CountItemQuery;
import com.valberen.health.thyroid.db.entity.CountItem;
import com.valberen.health.thyroid.ui.event.MapEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.util.Fonts;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one day's protein, fat and carb totals, plus a pie chart of their energy shares. The day
 * starts at today and is moved with the arrow buttons or by a MapEvent with code 211.
 */
public class LogSummary extends Fragment {

    @BindView(R.id.chart_layout)
    View chartLayout;

    @BindView(R.id.date_text)
    TextView dateView;

    @BindView(R.id.ls_protein_label)
    TextView proteinLabelView;

    @BindView(R.id.ls_fat_label)
    TextView fatLabelView;

    @BindView(R.id.ls_carb_label)
    TextView carbLabelView;

    @BindView(R.id.ls_calorie_label)
    TextView calorieLabelView;

    @BindView(R.id.ls_protein_value)
    TextView proteinValueView;

    @BindView(R.id.ls_fat_value)
    TextView fatValueView;

    @BindView(R.id.ls_carb_value)
    TextView carbValueView;

    @BindView(R.id.ls_calorie_value)
    TextView calorieValueView;

    @BindView(R.id.chart)
    PieChart pieChart;

    /**
     * Starts as the moment the fragment object is created. Because it is a field, it survives
     * recreation of the view.
     */
    private Date currentDate = new Date();

    public LogSummary() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.log_summary, container, false);
        // Binding must come before styleLabels and refreshDate, which both use the bound views.
        ButterKnife.bind(this, view);

        styleLabels();

        refreshDate();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so items logged elsewhere appear. On first display the totals
        // are therefore computed twice, once here and once in onCreateView.
        refreshDate();
    }

    /**
     * The c passed in is net carbs, not total carbs.
     */
    private void updatePieChart(double p, double f, double c) {
        // With nothing logged, the whole chart area is hidden instead of drawing an empty pie.
        if (p == 0 && f == 0 && c == 0) {
            chartLayout.setVisibility(View.GONE);
            return;
        } else {
            chartLayout.setVisibility(View.VISIBLE);
        }

        pieChart.setUsePercentValues(true);

        List<PieEntry> entries = new ArrayList<>();
        // Zero amounts are skipped, so no empty slices or labels appear.
        if (p > 0) {
            // Energy uses 4 kcal per gram of protein and carbs and 9 kcal per gram of fat,
            // truncated to int. For example, p = 12.5 gives 50, and f = 3.3 gives 29.7, which
            // becomes 29.
            entries.add(new PieEntry(Double.valueOf(p * 4).intValue(), getString(R.string.label_protein)));
        }
        if (f > 0) {
            entries.add(new PieEntry(Double.valueOf(f * 9).intValue(), getString(R.string.label_food_fat)));
        }
        if (c > 0) {
            entries.add(new PieEntry(Double.valueOf(c * 4).intValue(), getString(R.string.label_carbs_net)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(13);
        // With percent values on, each slice is labelled as its share of the slice total, not as
        // kcal.
        data.setValueFormatter(new PercentFormatter());

        pieChart.setData(data);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        pieChart.getLegend().setEnabled(false);

        // Each product is truncated separately and net carbs are used. The calorie label in
        // refreshNutrition truncates grams first and uses total carbs, so the two figures can
        // differ. For example, p = 10.5, f = 0, c = 20 and fibre = 5 give 42 + 60 = 102 here but
        // 40 + 80 = 120 there.
        int totalKCal = Double.valueOf(p * 4).intValue() +
                Double.valueOf(c * 4).intValue() +
                Double.valueOf(f * 9).intValue();
        pieChart.setCenterText(totalKCal + " kCal");
        pieChart.setCenterTextSize(20);
        pieChart.invalidate();
    }

    private void refreshDate() {
        dateView.setText(AppUtils.formatDate(currentDate));
        refreshNutrition();
    }

    /**
     * Items are the day's CountItems, matched by their dateAdded key. Per-item values are scaled by
     * the serving count before being summed.
     */
    private void refreshNutrition() {
        List<CountItem> items = CountItemQuery.findByDate(AppUtils.toDateKey(currentDate));
        double p = 0, f = 0, c = 0, dietaryFiber = 0;
        for (CountItem item : items) {
            double s = item.getFoodServingNum();
            double itemP = item.getFoodProtein();
            double itemF = item.getFoodFat();
            double itemC = item.getFoodCarb();
            double itemDF = item.getFoodFiber();
            // Each nutrient is its per-serving value times the item's serving count, added to the
            // running total.
            p = AppUtils.add2(p, AppUtils.multiply2(itemP, s));
            f = AppUtils.add2(f, AppUtils.multiply2(itemF, s));
            c = AppUtils.add2(c, AppUtils.multiply2(itemC, s));
            dietaryFiber = AppUtils.add2(dietaryFiber, AppUtils.multiply2(itemDF, s));
        }
        // Net carbs are total carbs minus fibre, floored at zero. They feed only the pie, while
        // the carb label shows total carbs.
        double netCarb = c - dietaryFiber;
        if (netCarb <= 0) {
            netCarb = 0;
        }
        // A total of zero or less is shown as "--" rather than "0.0g".
        proteinValueView.setText(p > 0 ? AppUtils.formatOneDecimal(p) + "g" : "--");
        fatValueView.setText(f > 0 ? AppUtils.formatOneDecimal(f) + "g" : "--");
        carbValueView.setText(c > 0 ? AppUtils.formatOneDecimal(c) + "g" : "--");
        // Grams are truncated before multiplying. For example, p = 10.9, c = 0.5 and f = 2.2 give
        // 10*4 + 0*4 + 2*9 = 58.
        int kCal = Double.valueOf(p).intValue() * 4 + Double.valueOf(c).intValue() * 4 + Double.valueOf(f).intValue() * 9;
        calorieValueView.setText(kCal > 0 ? String.valueOf(kCal) : "--");

        updatePieChart(p, f, netCarb);
    }

    private void styleLabels() {
        Fonts.applySlabTypeface(dateView);

        Fonts.applySlabTypeface(proteinLabelView);
        Fonts.applySlabTypeface(fatLabelView);
        Fonts.applySlabTypeface(carbLabelView);
        Fonts.applySlabTypeface(calorieLabelView);

        Fonts.applySlabTypeface(proteinValueView);
        Fonts.applySlabTypeface(fatValueView);
        Fonts.applySlabTypeface(carbValueView);
        Fonts.applySlabTypeface(calorieValueView);
    }

    @OnClick(R.id.date_left)
    public void preDate() {
        // Stepping through Calendar handles month and year changes, so 1 March goes back to the
        // last day of February.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentDate.getTime());
        c.add(Calendar.DAY_OF_YEAR, -1);
        currentDate = new Date(c.getTimeInMillis());
        refreshDate();

        // P_DATE is sent as formatted display text here, whereas the code-211 handler expects a
        // Long date key under the same name.
        Map params = new HashMap<>();
        params.put("P_DATE", AppUtils.formatDate(currentDate));
        MapEvent.postValues(210, params);
    }

    @OnClick(R.id.date_right)
    public void nextDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentDate.getTime());
        c.add(Calendar.DAY_OF_YEAR, 1);
        currentDate = new Date(c.getTimeInMillis());
        refreshDate();

        Map params = new HashMap<>();
        params.put("P_DATE", AppUtils.formatDate(currentDate));
        MapEvent.postValues(210, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here pairs with unregistering in onStop, so events are only received while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Only code 211 is
     * handled. Its P_DATE must be a Long date key (yyyyMMdd), or the cast throws. Without P_DATE the
     * current date is simply reloaded.
     */
    public void onEventMainThread(MapEvent evt) {
        if (evt.getCode() == 211) {
            if (evt.getValues() != null && evt.getValues().get("P_DATE") != null) {
                long dateKey = (Long) evt.getValues().get("P_DATE");
                currentDate = AppUtils.parseDateKey(dateKey);
            }
            refreshDate();
        }
    }
}
