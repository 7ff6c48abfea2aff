/*
 * Checks that each tile of the report page and of the organizer opens its screen, and that those
 * screens show the logs saved in setUp. setUp logs a symptom, a stress entry and a TSH result on
 * the first day of the current month, so every monthly table and chart has data without any step.
 * Month steps, table cells and list rows are then tapped to check what they open.
 */
package com.valberen.health.thyroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.activity.CategoryListActivity;
import com.valberen.health.thyroid.ui.activity.HistoryActivity;
import com.valberen.health.thyroid.ui.activity.LabMainActivity;
import com.valberen.health.thyroid.ui.activity.LogDetailActivity;
import com.valberen.health.thyroid.ui.activity.LogSymptomStressActivity;
import com.valberen.health.thyroid.ui.activity.LogTableDetailActivity;
import com.valberen.health.thyroid.ui.activity.PieChartActivity;
import com.valberen.health.thyroid.ui.activity.StatsActivity;
import com.valberen.health.thyroid.util.AppUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

/**
 * The report page's tiles and the organizer's: each opens its screen, which shows the logs and
 * categories made here; month steps, table cells and list rows open what they name.
 */
public class ReportScreensTest extends ScreenTest {
    /** The first day of this month: the tables' first row. */
    private long firstDay;
    /**
     * The month and day text that the tables show for firstDay.
     */
    private String firstRow;

    @Before
    public void setUp() {
        // Day 1 of this month always falls in the month the screens open on, whatever the date the
        // tests run.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        firstDay = AppUtils.toDateKey(first.getTime());
        firstRow = AppUtils.formatMonthDay(first.getTime());
        log(firstDay, "SYMPTOM", "Headache", 0);
        log(firstDay, "STRESS", "Work", 0);
        log(firstDay, "LABORATORY", "TSH", 2.5);
    }

    private View report() {
        // Page 3 holds the report tiles.
        return page(startMain(), 3);
    }

    @Test
    public void historyListsThePickedGroupAndOpensALog() {
        // Saved again after setValueStr2, so the history row can show "mild".
        Log note = log(firstDay, "SYMPTOM", "Nausea", 0);
        note.setValueStr2("mild");
        note.save();
        tap(report(), "History");
        HistoryActivity history = next(HistoryActivity.class);
        View list = history.findViewById(R.id.content);
        // Nothing is listed before a group is picked. Picking Symptom shows its rows, note
        // included, and leaves out the STRESS row Work.
        assertFalse(texts(list).contains("Headache"));
        tap(history.findViewById(R.id.top), "Symptom");
        assertTrue(texts(list).contains("Headache"));
        assertTrue(texts(list), texts(list).contains("mild"));
        assertFalse(texts(list).contains("Work"));
        tap(list, "Headache");
        LogDetailActivity detail = next(LogDetailActivity.class);
        assertEquals("Headache", ((TextView) detail.findViewById(R.id.category_value)).getText().toString());
    }

    @Test
    public void labShowsTheMonthsResultsAndACellOpensTheDaysLogs() {
        tap(report(), "Lab results");
        LabMainActivity lab = next(LabMainActivity.class);
        // The TSH chart sits in a child fragment tagged TSH, inside the fragment placed in
        // R.id.content.
        LineChart tsh = (LineChart) lab.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentByTag("TSH").getView().findViewById(R.id.chart);
        // The single TSH log gives a single chart entry.
        assertEquals(1, tsh.getData().getDataSets().get(0).getEntries().size());

        // The cell showing 2.5 opens the table detail, with P_START set to the day of that result.
        tap(lab.findViewById(R.id.top), "2.5");
        LogTableDetailActivity detail = next(LogTableDetailActivity.class);
        assertEquals(firstDay, detail.getIntent().getLongExtra("P_START", 0));
        assertTrue(texts(detail.findViewById(R.id.listview)).contains("TSH"));
        assertFalse(texts(detail.findViewById(R.id.listview)).contains("Headache"));
    }

    @Test
    public void monthStepsMoveTheCharts() {
        tap(report(), "Lab results");
        LabMainActivity lab = next(LabMainActivity.class);
        View charts = lab.findViewById(R.id.content);
        // The previous month has no results, so its cell text disappears and the chart is hidden;
        // stepping forward brings both back.
        tap(lab.findViewById(R.id.month_bar), lab.getString(R.string.label_previous));
        assertFalse(texts(lab.findViewById(R.id.top)).contains("2.5"));
        assertEquals(View.GONE, charts.findViewById(R.id.chart).getVisibility());
        tap(lab.findViewById(R.id.month_bar), lab.getString(R.string.label_next));
        assertTrue(texts(lab.findViewById(R.id.top)).contains("2.5"));
        assertEquals(View.VISIBLE, charts.findViewById(R.id.chart).getVisibility());
    }

    @Test
    public void statsTableRowOpensTheDaysLogsOfEveryGroup() {
        tap(report(), "Month overview");
        StatsActivity stats = next(StatsActivity.class);
        View table = stats.findViewById(R.id.content);
        // The table's header row names the groups.
        assertTrue(texts(table).contains("Mood | Symptom"));
        // The row for firstDay opens the day's logs of every group: symptom, stress and lab.
        tap(table, firstRow);
        LogTableDetailActivity detail = next(LogTableDetailActivity.class);
        String logs = texts(detail.findViewById(R.id.listview));
        assertTrue(logs, logs.contains("Headache") && logs.contains("Work") && logs.contains("TSH"));
    }

    @Test
    public void pieChartCountsTheCategoriesOfThePickedGroup() {
        tap(report(), "Category chart");
        PieChartActivity pie = next(PieChartActivity.class);
        PieChart chart = pie.findViewById(R.id.chart);
        tap(pie.findViewById(R.id.top), "Symptom");
        PieEntry entry = chart.getData().getDataSets().get(0).getEntries().get(0);
        assertEquals("Headache", entry.getLabel());
        // Only the Headache category has a SYMPTOM log, so the pie has exactly one slice.
        assertEquals(1, chart.getData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void symptomStressTableNamesTheDaysEntries() {
        tap(report(), "Symptoms and stress");
        LogSymptomStressActivity table = next(LogSymptomStressActivity.class);
        String shown = texts(table.findViewById(R.id.content));
        // The table row for day 1 names both the SYMPTOM and the STRESS entry.
        assertTrue(shown, shown.contains(firstRow) && shown.contains("Headache") && shown.contains("Work"));
    }

    @Test
    public void organizerTileOpensTheGroupsCategories() {
        // The category is saved before startMain, so the Symptom list shows it when it opens.
        category("SYMPTOM", "Headache");
        tap(page(startMain(), 4), "Symptom");
        CategoryListActivity list = next(CategoryListActivity.class);
        assertEquals("Symptom", list.getTitle());
        assertTrue(texts(list.findViewById(R.id.listview)).contains("Headache"));
    }
}
