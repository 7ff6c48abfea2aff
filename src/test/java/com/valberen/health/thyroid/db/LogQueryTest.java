/*
 * Checks the LogQuery lookups by day, date range, group and category against Log rows saved in the
 * Robolectric test database, and checks both which rows come back and their order. Each test saves
 * its own rows through add, calls the static query methods, and compares the result with a
 * rendered list of date and name pairs. The Context from setUp goes only to the query methods that
 * take one. The paged lookups return a Pair whose first element is a Boolean flag and whose second
 * holds the rows.
 */
package com.valberen.health.thyroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.util.Pair;

import com.valberen.health.thyroid.db.dao.LogQuery;
import com.valberen.health.thyroid.db.entity.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogQueryTest {
    /**
     * The expected symptom notes are built with the platform separator, because the assertion
     * expects the names joined that way.
     */
    private static final String NL = System.getProperty("line.separator");
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Fills only date, time, group, name and the first number, then saves the log, so every query
     * here sees rows with all other fields at their defaults.
     */
    private static Log add(long date, long time, String group, String name, double value) {
        Log log = new Log();
        log.setDate(date);
        log.setTime(time);
        log.setCategoryGroup(group);
        log.setCategoryName(name);
        log.setValueNum1(value);
        log.save();
        return log;
    }

    private static String names(Pair<Boolean, List<Log>> page) {
        List<String> names = new ArrayList<String>();
        // Rendering each row as date:name lets one string assertion check membership and order
        // together; List.toString gives the form "[a, b]".
        for (Log log : page.second) names.add(log.getDate() + ":" + log.getCategoryName());
        return names.toString();
    }

    /**
     * Six logs over four days, saved out of time order: 20240102 holds three rows at times 300,
     * 100 and 400, and Nausea occurs on two days, so sorting and grouping show in the results.
     */
    private void seed() {
        add(20240102, 300, "SYMPTOM", "Nausea", 0);
        add(20240101, 200, "MOOD", "OK", 0);
        add(20240102, 100, "SYMPTOM", "Headache", 0);
        add(20240103, 50, "MOOD", "Bad", 0);
        add(20240104, 10, "SYMPTOM", "Nausea", 0);
        add(20240102, 400, "STRESS", "Work", 0);
    }

    @Test
    public void dateRangeGroupAndCategoryQueriesKeepTimeOrder() {
        seed();
        // The day's rows come back in time order (100, 300, 400) rather than in the order they
        // were saved.
        assertEquals("[20240102:Headache, 20240102:Nausea, 20240102:Work]",
                names(LogQuery.findByDate(20240102, 1)));
        assertFalse(LogQuery.findByDate(20240102, 2).first);

        // Both ends of the range are included (20240101 and 20240104 appear), and the rows are
        // sorted by time alone, not by date: times 10, 50, 100, 200, 300 and 400 give this
        // sequence although the dates interleave.
        assertEquals("[20240104:Nausea, 20240103:Bad, 20240102:Headache, 20240101:OK, 20240102:Nausea, 20240102:Work]",
                names(LogQuery.findByDateRange(20240101, 20240104, null, 1)));
        // The group filter leaves only SYMPTOM rows, and the end date 20240103 drops the 20240104
        // Nausea row, leaving Headache at 100 and then Nausea at 300.
        assertEquals("[20240102:Headache, 20240102:Nausea]",
                names(LogQuery.findByDateRange(20240101, 20240103, "SYMPTOM", 1)));

        assertEquals("[20240103:Bad, 20240101:OK]", names(LogQuery.findByGroup("MOOD", 1)));
        // Matches on group and name across days, again by time: 20240104 at 10 comes before
        // 20240102 at 300.
        assertEquals("[20240104:Nausea, 20240102:Nausea]",
                names(LogQuery.findByCategory(context, "SYMPTOM", "Nausea", 1)));
        // The name "All" returns every row of the group, as the empty name on the next line does
        // (3 rows).
        assertEquals("[20240104:Nausea, 20240102:Headache, 20240102:Nausea]",
                names(LogQuery.findByCategory(context, "SYMPTOM", "All", 1)));
        assertEquals(3, LogQuery.findByCategory(context, "SYMPTOM", "", 1).second.size());
        // Of the two Nausea rows, only the one dated 20240102 lies in the range, so the count is
        // 1.
        assertEquals(1, LogQuery.findByCategoryInRange("Nausea", 20240101, 20240103).size());
    }

    @Test
    public void mapsKeepTheLatestLogOfEachDay() {
        add(20240101, 500, "MOOD", "Bad", 0);
        add(20240101, 100, "MOOD", "OK", 0);
        add(20240102, 100, "MOOD", "Happy", 0);
        add(20240106, 100, "MOOD", "Happy", 0);
        // Keys have the form date_GROUP. The two MOOD rows on 20240101 collapse into one entry,
        // and 20240106 lies outside the range, so two keys remain.
        Map<String, Log> byDate = LogQuery.mapByDateKey(20240101, 20240105);
        assertEquals(2, byDate.size());
        // The row with the later time wins: Bad at 500 beats OK at 100, even though OK was saved
        // after it.
        assertEquals("Bad", byDate.get("20240101_MOOD").getCategoryName());

        add(20240101, 900, "LABORATORY", "TSH", 2.5);
        add(20240101, 100, "LABORATORY", "TSH", 4.1);
        add(20240101, 100, "LABORATORY", "Free T4", 1.2);
        add(20240101, 100, "LABORATORY", "Ferritin", 30);
        // Carries a lab name but sits in another group, so it must not reach the lab map below.
        add(20240101, 100, "GROUP_BODY", "TSH", 9);
        // Keys have the form date_name. Only LABORATORY rows count, and Ferritin is left out as
        // well, so the map holds only TSH and Free T4.
        Map<String, Log> labs = LogQuery.mapLabByDate(context, 20240101, 20240101);
        assertEquals(2, labs.size());
        // Of the two TSH rows, the one at time 900 (2.5) beats the one at 100 (4.1).
        assertEquals(2.5, labs.get("20240101_TSH").getValueNum1(), 0);
        assertEquals(1.2, labs.get("20240101_Free T4").getValueNum1(), 0);
    }

    @Test
    public void symptomNotesJoinNamesInTimeOrderAndCountsGroupByName() {
        seed();
        add(20240102, 200, "SYMPTOM", "Fatigue", 0);
        // Only SYMPTOM and STRESS rows are collected, under date_GROUP keys. 20240101 and 20240103
        // have only MOOD rows and 20240104 lies outside the range, so two keys remain.
        Map<String, String> notes = LogQuery.symptomNotesByDate(context, 20240101, 20240103);
        assertEquals(2, notes.size());
        // Fatigue, saved last, lands between Headache (100) and Nausea (300) because the names are
        // joined in time order.
        assertEquals("Headache" + NL + "Fatigue" + NL + "Nausea", notes.get("20240102_SYMPTOM"));
        assertEquals("Work", notes.get("20240102_STRESS"));
        assertNull(notes.get("20240101_MOOD"));

        // Counts the rows per name in the group within the range: Nausea 2 (20240102 and
        // 20240104), Headache 1, Fatigue 1, which gives three keys.
        Map<String, Integer> counts = LogQuery.countsByGroup("SYMPTOM", 20240101, 20240104);
        assertEquals(3, counts.size());
        assertEquals(Integer.valueOf(2), counts.get("Nausea"));
        assertEquals(Integer.valueOf(1), counts.get("Fatigue"));
        // From 20240103 on, only the 20240104 Nausea row remains, so one key; a group with no rows
        // gives an empty map rather than null.
        assertEquals(1, LogQuery.countsByGroup("SYMPTOM", 20240103, 20240104).size());
        assertTrue(LogQuery.countsByGroup("EXERCISE", 20240101, 20240104).isEmpty());
    }
}
