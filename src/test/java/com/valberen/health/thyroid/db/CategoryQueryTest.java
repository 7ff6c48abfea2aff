/*
 * Tests CategoryQuery's paging, filtering, counting and default seeding against the Robolectric
 * database. add saves each category at once, so rows exist before the query under test runs, and
 * names turns a result page into a list of names for comparing. Each result is a Pair whose second
 * value holds the page's rows sorted by name and whose first value is false only when that page is
 * empty.
 */
package com.valberen.health.thyroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.util.Pair;

import com.valberen.health.thyroid.db.dao.CategoryQuery;
import com.valberen.health.thyroid.db.entity.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryQueryTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Saves the row immediately, so the queries that follow can see it.
     */
    private static Category add(String group, String name) {
        Category category = new Category();
        category.setGroup(group);
        category.setName(name);
        category.save();
        return category;
    }

    private static List<String> names(Pair<Boolean, List<Category>> page) {
        List<String> names = new ArrayList<String>();
        for (Category category : page.second) names.add(category.getName());
        return names;
    }

    @Test
    public void pagesHoldFifteenRowsByNameAndOnlyAnEmptyPageEndsTheList() {
        // Rows are added in reverse, so the name order of the results comes from the query, not
        // from insertion; zero padding makes Run 01 to Run 16 sort like numbers, and the SLEEP row
        // must not show up in EXERCISE results.
        for (int i = 16; i >= 1; i--) add("EXERCISE", String.format("Run %02d", i));
        add("SLEEP", "Nap");

        // Pages count from 1 and hold 15 rows, so page 1 has Run 01 to Run 15.
        Pair<Boolean, List<Category>> first = CategoryQuery.searchByParent(null, "EXERCISE", 1);
        assertTrue(first.first);
        assertEquals(15, first.second.size());
        assertEquals("Run 01", first.second.get(0).getName());
        assertEquals("Run 15", first.second.get(14).getName());

        // A blank filter acts like none; page 2 holds only the sixteenth row yet still reports
        // true.
        Pair<Boolean, List<Category>> second = CategoryQuery.searchByParent("  ", "EXERCISE", 2);
        assertTrue(second.first);
        assertEquals(names(second).toString(), "[Run 16]");

        // Page 3 lies past the 16 rows, so it is empty and its flag is false.
        Pair<Boolean, List<Category>> third = CategoryQuery.searchByParent(null, "EXERCISE", 3);
        assertFalse(third.first);
        assertTrue(third.second.isEmpty());

        assertEquals(16, CategoryQuery.countByParent("EXERCISE"));
        assertEquals(1, CategoryQuery.countByParent("SLEEP"));
        assertEquals(0, CategoryQuery.countByParent("MOOD"));
        assertEquals(16, CategoryQuery.findByParent("EXERCISE").size());
    }

    @Test
    public void filterMatchesAnyCaseAndQuotesAndAnEmptyGroupSearchesAllGroups() {
        add("SYMPTOM", "Doctor's note");
        add("SYMPTOM", "Headache");
        add("STRESS", "Boss's mood");
        add("STRESS", "Traffic");

        // The filter matches inside names and treats the apostrophe as plain text.
        assertEquals("[Doctor's note]", names(CategoryQuery.searchByParent("r's", "SYMPTOM", 1)).toString());
        // Matching ignores case, an empty group searches every group, and results stay sorted by
        // name across groups.
        assertEquals("[Boss's mood, Doctor's note]", names(CategoryQuery.searchByParent("'S", "", 1)).toString());
        // A null filter with a null group lists every row.
        assertEquals("[Boss's mood, Doctor's note, Headache, Traffic]",
                names(CategoryQuery.searchByParent(null, null, 1)).toString());
        // searchAll matches across groups without a group argument.
        assertEquals("[Traffic]", names(CategoryQuery.searchAll("traf", 1)).toString());
        // A filter that matches nothing gives an empty page, so the flag is false.
        assertFalse(CategoryQuery.searchByParent("x", "SYMPTOM", 1).first);
    }

    @Test
    public void seedDefaultsFillsEachGroupOnceAndNeverOverAUserRow() {
        // Group names are matched in any case, so the three calls seed the mood group once and its
        // three rows are found under MOOD.
        CategoryQuery.seedDefaults(context, "mood");
        CategoryQuery.seedDefaults(context, "MOOD");
        CategoryQuery.seedDefaults(context, "Mood");
        List<String> mood = names(CategoryQuery.searchByParent(null, "MOOD", 1));
        assertEquals("[Bad, Happy, OK]", mood.toString());
        // Seeded rows carry a tag as well as a name.
        assertEquals("mood_2", CategoryQuery.searchByParent("Happy", "MOOD", 1).second.get(0).getTag());

        CategoryQuery.seedDefaults(context, "LABORATORY");
        assertEquals(7, CategoryQuery.countByParent("LABORATORY"));
        CategoryQuery.seedDefaults(context, "ENERGY");
        assertEquals(10, CategoryQuery.countByParent("ENERGY"));
        CategoryQuery.seedDefaults(context, "GROUP_BODY");
        assertEquals("[Blood pressure, Weight]", names(CategoryQuery.searchByParent(null, "GROUP_BODY", 1)).toString());
        // Seeding SYMPTOM twice still leaves 84 rows, so a seeded group is not filled again.
        CategoryQuery.seedDefaults(context, "SYMPTOM");
        CategoryQuery.seedDefaults(context, "SYMPTOM");
        assertEquals(84, CategoryQuery.countByParent("SYMPTOM"));

        // A group that already holds a user's row is not seeded: STRESS and EXERCISE keep one row
        // each.
        add("STRESS", "Work");
        CategoryQuery.seedDefaults(context, "STRESS");
        add("EXERCISE", "Swim");
        CategoryQuery.seedDefaults(context, "EXERCISE");
        assertEquals(1, CategoryQuery.countByParent("EXERCISE"));
        assertEquals(1, CategoryQuery.countByParent("STRESS"));
    }
}
