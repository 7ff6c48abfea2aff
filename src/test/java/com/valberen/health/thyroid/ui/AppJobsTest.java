/*
 * Drives whole jobs through the app under Robolectric, starting from the main activity. Helpers
 * inherited from ScreenTest (startMain, page, tap, click, next, back, texts, log, category) open
 * pages and follow the screens, while the local helpers work the dialog or popup shown last: the
 * number pad, the alert's OK button and the time picker. Each test seeds rows, taps through the
 * screens, and then checks both the text on screen and the stored entity. Static state outlives a
 * single test, so the planner test resets the unit settings by hand, and the cached goal is
 * cleared after every test by reflection.
 */
package com.valberen.health.thyroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.github.mikephil.charting.charts.PieChart;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.GoalQuery;
import com.valberen.health.thyroid.db.entity.CountItem;
import com.valberen.health.thyroid.db.entity.Goal;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.activity.CategoryListActivity;
import com.valberen.health.thyroid.ui.activity.CategoryPickActivity;
import com.valberen.health.thyroid.ui.activity.GroupPickActivity;
import com.valberen.health.thyroid.ui.activity.LogDetailActivity;
import com.valberen.health.thyroid.ui.activity.LogSymptomStressActivity;
import com.valberen.health.thyroid.ui.activity.MainActivity;
import com.valberen.health.thyroid.ui.activity.PieChartActivity;
import com.valberen.health.thyroid.ui.activity.StatsActivity;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.util.UnitSettings;
import com.valberen.health.thyroid.widget.spinnerwheel.AbstractWheel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * The app's jobs from the main activity to their results: a new log and its edit, the
 * categories, the reports' month steps, the planner, the day's nutrition and the shopping list.
 */
public class AppJobsTest extends ScreenTest {

    /**
     * Returns the decor view of the latest dialog, so that lookups and taps search the whole
     * dialog window, including its buttons.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types the number on the number pad dialog shown last and sets it. */
    private static void number(String digits) {
        // Each character, the decimal point included, is tapped by its label, so the pad must show
        // a key with exactly that text; done_button belongs to the picker library's layout.
        View pad = dialog();
        for (char digit : digits.toCharArray()) tap(pad, String.valueOf(digit));
        click(pad.findViewById(com.codetroopers.betterpickers.R.id.done_button));
    }

    private static void ok() {
        // Works only when the latest dialog is an AlertDialog; the cast fails for any other kind.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void time(int hour, int minute) {
        // updateTime followed by the positive button hands the values to the picker's set
        // listener. The same helper serves both the time of day and the duration.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newLogIsSavedWithItsValuesAndListed() {
        // The category has to exist before the main activity starts so that the pick list can show
        // it.
        category("SYMPTOM", "Anxiety");
        View calendar = page(startMain(), 2);
        click(calendar.findViewById(R.id.btn_float_add));
        tap(next(GroupPickActivity.class).findViewById(R.id.content), "Symptom");
        LogDetailActivity detail = next(LogDetailActivity.class);
        // Opens the category pick screen from the detail row; back returns to the same detail
        // activity that is kept in detail.
        tap(detail.findViewById(R.id.category_layout), "Select");
        tap(next(CategoryPickActivity.class).findViewById(R.id.listview), "Anxiety");
        back();

        click(detail.findViewById(R.id.time_layout));
        time(7, 45);
        click(detail.findViewById(R.id.duration_layout));
        // The duration is stored in minutes: 1 hour 30 becomes 1 × 60 + 30 = 90, as the last
        // assertion expects.
        time(1, 30);
        SeekBar intensity = detail.findViewById(R.id.intensity_prg);
        intensity.setProgress(6);
        // Calling setProgress in code reports fromUser as false, so the listener is called by hand
        // with true, as a drag would call it.
        shadowOf(intensity).getOnSeekBarChangeListener().onProgressChanged(intensity, 6, true);
        ((EditText) detail.findViewById(R.id.note)).setText("after lunch");
        click(detail.findViewById(R.id.btn_save));
        assertTrue(detail.isFinishing());
        back();

        // Returning to the calendar must show the new row with its time, category and note.
        String day = texts(calendar.findViewById(R.id.listview));
        assertTrue(day, day.contains("07:45") && day.contains("Anxiety") && day.contains("after lunch"));
        // The log saved by this test is the first row in the test's database, so it has id 1.
        Log log = Log.load(Log.class, 1);
        assertEquals(AppUtils.currentDateKey(), log.getDate());
        assertEquals(90, log.getDuration());
        assertEquals(6, log.getIntensity());
    }

    @Test
    public void tappedLogOpensOnItsOwnTimeAndSavesTheNewValue() {
        // The detail screen must open on the time stored in the log, which the assertion below
        // expects to be 09:00.
        Log log = log(AppUtils.currentDateKey(), "LABORATORY", "TSH", 2.5);
        View list = page(startMain(), 2).findViewById(R.id.listview);
        tap(list, "TSH");
        LogDetailActivity detail = next(LogDetailActivity.class);
        assertEquals("09:00", text(detail.findViewById(R.id.time_layout), R.id.time_value));
        click(detail.findViewById(R.id.result_layout));
        // The result typed on the pad is stored in valueNum2, which the assertion below reads.
        number("3.1");
        click(detail.findViewById(R.id.btn_save));
        back();
        assertEquals(3.1, Log.load(Log.class, log.getId()).getValueNum2(), 0);
        // The list on the calendar page refreshes on return and shows the edited value.
        assertTrue(texts(list), texts(list).contains("3.1"));
    }

    @Test
    public void categoriesAreAddedSearchedEditedAndDeleted() {
        MainActivity main = startMain();
        // Page 4's Food tile opens the category list for that group.
        tap(page(main, 4), "Food");
        CategoryListActivity categories = next(CategoryListActivity.class);
        View list = categories.findViewById(R.id.listview);
        // Each name goes through the add button, the title field of the dialog and OK.
        for (String name : new String[] {"Apple", "Bread"}) {
            click(categories.findViewById(R.id.btn_float_add));
            ((EditText) dialog().findViewById(R.id.title_input)).setText(name);
            ok();
        }
        assertEquals("Apple | Bread | ", names(list));

        ((EditText) categories.findViewById(R.id.searchText)).setText("rea");
        click(categories.findViewById(R.id.btn_search));
        assertEquals("Bread | ", names(list));

        rowMenu(list, "Bread", "Edit");
        ((EditText) dialog().findViewById(R.id.title_input)).setText("Rye bread");
        ok();
        assertEquals("Apple | Rye bread | ", names(list));

        rowMenu(list, "Apple", "Delete");
        ok();
        assertEquals("Rye bread | ", names(list));
        // Finishing the list and going back must update the organizer's food count to the one
        // category left.
        categories.finish();
        back();
        assertEquals("1", text(page(main, 4), R.id.food_count));
    }

    @Test
    public void monthStepsShowThePreviousMonthsLogs() {
        Calendar first = Calendar.getInstance();
        // The day is set to 1 before subtracting a month, so the result is always the first day of
        // last month; on 31 March a bare subtraction would clamp to the end of February.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, -1);
        log(AppUtils.toDateKey(first.getTime()), "SYMPTOM", "Migraine", 0);
        String firstRow = AppUtils.formatMonthDay(first.getTime());

        View report = page(startMain(), 3);
        tap(report, "Month overview");
        StatsActivity stats = next(StatsActivity.class);
        // With step set to false, only the current month is shown, which lacks last month's log;
        // one step back shows its row.
        assertFalse(texts(stepBack(stats, false)).contains(firstRow));
        assertTrue(texts(stepBack(stats, true)).contains(firstRow));
        stats.finish();
        back();

        tap(report, "Category chart");
        PieChartActivity pie = next(PieChartActivity.class);
        tap(pie.findViewById(R.id.top), "Symptom");
        PieChart chart = pie.findViewById(R.id.chart);
        // Before any step the chart may have no data at all, or a data set with no entries.
        assertTrue(chart.getData() == null || chart.getData().getDataSets().get(0).getEntries().isEmpty());
        stepBack(pie, true);
        assertEquals("Migraine", chart.getData().getDataSets().get(0).getEntries().get(0).getLabel());
        pie.finish();
        back();

        tap(report, "Symptoms and stress");
        LogSymptomStressActivity table = next(LogSymptomStressActivity.class);
        // The table opens on the current month, so last month's Migraine appears only after the
        // step back.
        assertFalse(texts(table.findViewById(R.id.content)).contains("Migraine"));
        assertTrue(texts(stepBack(table, true)).contains("Migraine"));
    }

    /** Steps the screen's month bar back a month (or not) and gives its content. */
    private static View stepBack(Activity screen, boolean step) {
        if (step) tap(screen.findViewById(R.id.month_bar), screen.getString(R.string.label_previous));
        return screen.findViewById(R.id.content);
    }

    @Test
    public void plannerInBritainWorksInPoundsAndFeetAndKeepsTheSplitWhole() {
        // With the UK locale the planner starts in pounds and inches, as the unit assertions below
        // expect.
        Locale.setDefault(Locale.UK);
        // a fresh start: the units are read from the settings the planner writes
        UnitSettings.weightUnit = UnitSettings.heightUnit = -1;
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        idle();
        // The planner fragment is placed in android.R.id.content; idle runs the posted work first
        // so that its view exists.
        View planner = main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("lb", text(planner, R.id.init_weight_unit));
        assertEquals("in", text(planner, R.id.init_height_unit));

        click(planner.findViewById(R.id.init_weight));
        // 154 lb × 0.45359 gives the 69.85 kg that the formula below uses.
        number("154");
        // The height unit switches to cm before the height is typed, so 182 is read as
        // centimetres.
        click(planner.findViewById(R.id.unit_height_layout));
        popup("cm");
        click(planner.findViewById(R.id.init_height));
        number("182");
        // female, 30 years, 69.85 kg, 182 cm: 655 + 9.6 w + 1.8 h - 4.7 a
        assertEquals("1512", text(planner, R.id.bmr_value));
        // 1814 is 1.2 × 1512.16 with the fraction dropped.
        assertEquals("1814", text(planner, R.id.tdee_value));

        click(planner.findViewById(R.id.unit_height_layout));
        popup("ft / in");
        // 182 cm is 71.65 in, which rounds to 72 in, shown as 6'0". The BMR stays 1512 because the
        // height stays stored in cm.
        assertEquals("6'0\"", text(planner, R.id.init_height_value));
        assertEquals("1512", text(planner, R.id.bmr_value));
        click(planner.findViewById(R.id.init_height));
        // The wheel dialog opens on indices taken from the stored height. It is dismissed without
        // setting, so the height is unchanged.
        View wheels = dialog();
        assertEquals(5, ((AbstractWheel) wheels.findViewById(R.id.feet)).getCurrentItem());
        assertEquals(0, ((AbstractWheel) wheels.findViewById(R.id.inch)).getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        // 1814 − 499 gives the 1315 recommended below.
        click(planner.findViewById(R.id.weight_loss));
        // a pound a week less: 499 kcal a day, as the stored rate is a float
        assertEquals("1315", text(planner, R.id.calorie_recommend_value));
        click(planner.findViewById(R.id.diet_btn_2));
        click(planner.findViewById(R.id.custom_protein_layout));
        // Protein is set to 53%. The carb and fat shares (23 and 24) keep the total at 100, which
        // the test name calls keeping the split whole.
        number("53");
        assertEquals("53% 23% 24%", text(planner, R.id.protein_value) + " " + text(planner, R.id.carb_value)
                + " " + text(planner, R.id.fat_value));
        // Whatever unit is shown, the goal keeps the height in cm.
        Goal goal = new Select().from(Goal.class).executeSingle();
        assertEquals(182, goal.getOriginHeight(), 0.01);

        // opened again on a new start: the chosen unit, goal and split stay
        click(planner.findViewById(R.id.unit_weight_layout));
        popup("kg");
        // Setting the units back to -1 makes the planner read them from the settings again, as on
        // a new start.
        UnitSettings.weightUnit = UnitSettings.heightUnit = -1;
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        idle();
        planner = main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("kg", text(planner, R.id.init_weight_unit));
        assertEquals("1315", text(planner, R.id.calorie_recommend_value));
        assertEquals("53%", text(planner, R.id.protein_value));
    }

    /** The planner's goal is kept for the process: the next test starts a new app without it. */
    @After
    public void forgetTheGoal() throws Exception {
        // Sets the private static cachedGoal field to null. Without this, getCurrentGoal would
        // hand the next test the previous test's goal, because the cache outlives deleted rows
        // (see SmallQueriesTest).
        java.lang.reflect.Field cached = GoalQuery.class.getDeclaredField("cachedGoal");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static void popup(String item) {
        // Taps the item in the latest popup window that the application shows.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    @Test
    public void summaryTotalsTheDaysItemsAndStepsDays() {
        // The protein, fat and carbs are per serving: two servings of Oatmeal give 20 g, 10 g and
        // 40 g.
        food(AppUtils.currentDateKey(), "Oatmeal", 10, 5, 20, 2);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        food(AppUtils.toDateKey(yesterday.getTime()), "Egg", 7, 0, 0, 1);
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_summary);
        idle();
        // The summary's views are searched from the root of the chart layout's window.
        View summary = main.findViewById(R.id.chart_layout).getRootView();
        // protein 20 g, fat 10 g, carbs 40 g: 80 + 90 + 160 kcal
        assertEquals("20g 10g 40g 330", text(summary, R.id.ls_protein_value) + " " + text(summary, R.id.ls_fat_value)
                + " " + text(summary, R.id.ls_carb_value) + " " + text(summary, R.id.ls_calorie_value));
        assertEquals("330 kCal", ((PieChart) summary.findViewById(R.id.chart)).getCenterText().toString());

        click(summary.findViewById(R.id.date_left));
        assertEquals(AppUtils.formatDate(yesterday.getTime()), text(summary, R.id.date_text));
        // Yesterday's Egg has 7 g of protein × 1 serving; zero fat is shown as "--", and 7 × 4 =
        // 28 kcal.
        assertEquals("7g -- 28", text(summary, R.id.ls_protein_value) + " " + text(summary, R.id.ls_fat_value)
                + " " + text(summary, R.id.ls_calorie_value));
    }

    @Test
    public void summaryBuiltAgainAfterARotationStartsAtTodayAndStepsDays() {
        // setup takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_summary);
        idle();
        // the new screen gets no date event: only the menu posts one
        MainActivity main = controller.recreate().get();
        idle();
        View summary = main.findViewById(R.id.chart_layout).getRootView();
        // The summary rebuilt after the rotation starts on today's date even though no date event
        // was posted, and date_right still steps it forward one day.
        assertEquals(AppUtils.formatDate(new java.util.Date()), text(summary, R.id.date_text));
        click(summary.findViewById(R.id.date_right));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(AppUtils.formatDate(tomorrow.getTime()), text(summary, R.id.date_text));
    }

    private static void food(long dateKey, String title, double protein, double fat, double carb, double servings) {
        // dateAdded holds the date key that the summary totals by.
        CountItem item = new CountItem();
        item.setDateAdded(dateKey);
        item.setTitle(title);
        item.setFoodProtein(protein);
        item.setFoodFat(fat);
        item.setFoodCarb(carb);
        item.setFoodServingNum(servings);
        item.save();
    }

    @Test
    public void shoppingItemsAreTypedKeptAndShownAgain() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_shop);
        idle();
        ListView list = main.findViewById(R.id.list_view);
        // After the placeholder and the add button, the list holds two editable rows, which are
        // filled in here.
        click(main.findViewById(R.id.placeholder));
        click(main.findViewById(R.id.btn_add));
        ((EditText) list.getChildAt(0)).setText("Milk");
        ((EditText) list.getChildAt(1)).setText("Brazil nuts");
        // Leaving with back keeps the typed items, and reopening the list shows them sorted by
        // title: Brazil nuts before Milk.
        main.onBackPressed();
        idle();
        shadowOf(main).clickMenuItem(R.id.menu_shop);
        idle();
        assertEquals("Brazil nuts | Milk | ", texts(main.findViewById(R.id.list_view)));
    }

    /** The names the category rows show. */
    private static String names(View list) {
        // Each row's menu adds an "Options" label to the text, which is removed here so that only
        // the names remain.
        return texts(list).replace("Options | ", "");
    }

    /** Picks the item of the row menu of the category name. */
    private static void rowMenu(View list, String name, String item) {
        // Matching name plus " | " picks the whole name only, so "Apple" would not match a row
        // such as "Apple pie". If several rows match, the popup opened last is the one used.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (texts(row).startsWith(name + " | ")) click(row.findViewById(R.id.menu));
        }
        popup(item);
    }
}
