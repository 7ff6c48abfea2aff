/*
 * Checks three small lookups: the caching of the current goal, the search of count items by title
 * prefix, and the title-sorted shop items of one plan. Each test saves its own rows and reads them
 * back through the static query classes.
 */
package com.valberen.health.thyroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.valberen.health.thyroid.db.dao.CountItemQuery;
import com.valberen.health.thyroid.db.dao.GoalQuery;
import com.valberen.health.thyroid.db.dao.ShopItemQuery;
import com.valberen.health.thyroid.db.entity.CountItem;
import com.valberen.health.thyroid.db.entity.Goal;
import com.valberen.health.thyroid.db.entity.ShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallQueriesTest {

    @Test
    public void currentGoalIsQueriedUntilFoundAndThenCached() {
        // With no goal saved the lookup gives null, and that null is not kept, because the next
        // call finds the goal saved just after.
        assertNull(GoalQuery.getCurrentGoal());
        Goal goal = new Goal();
        goal.setAge(40);
        goal.save();
        Goal current = GoalQuery.getCurrentGoal();
        assertEquals(goal.getId(), current.getId());
        assertEquals(40, current.getAge());

        // The row is gone from the table, yet the same object comes back, so a goal once found is
        // held for the process; AppJobsTest clears that field after each test.
        Goal.delete(Goal.class, goal.getId());
        assertSame(current, GoalQuery.getCurrentGoal());
    }

    @Test
    public void countItemsMatchByTitlePrefixUpToTen() {
        for (int i = 0; i < 12; i++) {
            CountItem item = new CountItem();
            item.setTitle("Apple " + i);
            item.save();
        }
        CountItem other = new CountItem();
        other.setTitle("Pineapple");
        other.save();

        // The lowercase prefix matches "Apple 0" to "Apple 11" regardless of case but not
        // "Pineapple", whose "apple" is not at the start. The twelve matches are capped at ten.
        List<CountItem> found = CountItemQuery.findByTitlePrefix("apple");
        assertEquals(10, found.size());
        for (CountItem item : found) assertEquals("Apple ", item.getTitle().substring(0, 6));
        assertEquals("Pineapple", CountItemQuery.findByTitlePrefix("Pine").get(0).getTitle());
    }

    @Test
    public void shopItemsOfAPlanComeSortedByTitle() {
        // Pairs of plan id and title. The plan 2 item must be left out, and the plan 1 titles are
        // saved unsorted.
        String[][] rows = {{"1", "Milk"}, {"2", "Apples"}, {"1", "Bread"}, {"1", "Eggs"}};
        for (String[] row : rows) {
            ShopItem item = new ShopItem();
            item.setPlanId(Long.parseLong(row[0]));
            item.setTitle(row[1]);
            item.save();
        }
        List<String> titles = new ArrayList<String>();
        for (ShopItem item : ShopItemQuery.findByPlan(1)) titles.add(item.getTitle());
        // The three plan 1 items come back in alphabetical order, whatever order they were saved
        // in.
        assertEquals("[Bread, Eggs, Milk]", titles.toString());
    }
}
