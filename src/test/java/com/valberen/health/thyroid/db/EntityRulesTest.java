/*
 * Tests the rules of the diary entities: calorie counts and validation messages of food items,
 * Goal's unit conversion and completeness, and which fields a Log shows for each category group.
 * Goal converts with the units UnitSettings reads from the CC_SETTING preferences, so init must
 * run after those values are written. isValid returns null when an item passes and otherwise the
 * message of the rule it fails.
 */
package com.valberen.health.thyroid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valberen.health.thyroid.db.entity.CountItem;
import com.valberen.health.thyroid.db.entity.Food;
import com.valberen.health.thyroid.db.entity.Goal;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.db.entity.PlanItem;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.util.UnitSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // 5 g fat, 10 g protein and 20 g carbohydrate count: 45 + 40 + 80 = 165 kcal
    private final Food oats = new Food("F1", "Oats", "1 cup", 10.7, 20.9, 5.9);

    @Test
    public void foodItemsCountWholeGramsTimesServingsAndCheckTitleCountDate() {
        // 1.5 servings of 165 kcal is 247.5, and getCount gives 247, so the product is cut to a
        // whole number.
        CountItem item = new CountItem(1.5, oats, 20240101, 2, 3);
        // The grams are taken whole before multiplying: 5.9, 10.7 and 20.9 count as 5, 10 and 20.
        assertEquals(165, item.getFoodCalories());
        assertEquals(247, item.getCount());
        assertEquals("1 cup", item.getFoodServings());
        assertNull(item.isValid());
        assertEquals("Date cannot be empty!", new CountItem(1, oats, 0, 2, 3).isValid());
        // 0.001 servings of 165 kcal is 0.165, which cuts to 0 and fails the calorie rule.
        assertEquals("Calorie cannot be zero!", new CountItem(0.001, oats, 20240101, 2, 3).isValid());
        // A title of only spaces counts as empty.
        item.setTitle(" ");
        assertEquals("Title cannot be empty!", item.isValid());
        item.setTitle("Oats");
        // A negative count set afterwards is not checked by isValid.
        item.setCount(-5);
        assertNull(item.isValid());

        // PlanItem uses the same calorie rule, 2 × 165 = 330, but has no date until setDateAdded
        // is given a date key.
        PlanItem planned = new PlanItem(2, oats, 1, 3);
        assertEquals(165, planned.getFoodCalories());
        assertEquals(330, planned.getCount());
        assertEquals("Date cannot be empty!", planned.isValid());
        planned.setDateAdded(AppUtils.currentDateKey());
        assertNull(planned.isValid());
        // A plan item built from a title with 0 calories fails the calorie rule even though it has
        // a date.
        assertEquals("Calorie cannot be zero!", new PlanItem("Tea", 0, 20240101).isValid());
    }

    @Test
    public void goalStoresConvertedValuesAndIsCompleteWithAllOfThem() {
        // commit writes synchronously, so UnitSettings.init reads the chosen units.
        context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE).edit()
                .putInt("UNIT_WEIGHT", 1).putInt("UNIT_HEIGHT", 2).commit();
        UnitSettings.init(context);
        Goal goal = new Goal();
        // The setters convert from the chosen units: 154.32358 is stored as an origin weight of
        // 70.0, and 70 as an origin height of 177.8 (70 × 2.54), while the getters convert back.
        goal.setWeight(154.32358);
        goal.setHeight(70);
        assertEquals(70.0, goal.getOriginWeight(), 1e-4);
        assertEquals(154.32358, goal.getWeight(), 1e-4);
        assertEquals(177.8, goal.getOriginHeight(), 1e-9);
        assertEquals(70.0, goal.getHeight(), 1e-9);
        // Weight and height alone are not enough; adding an age completes the goal, and a sex of
        // -1 makes it incomplete again and shows as --.
        assertFalse(goal.isCompleted());
        goal.setAge(30);
        assertTrue(goal.isCompleted());
        goal.setSex(-1);
        assertFalse(goal.isCompleted());
        assertEquals("--", goal.getSexValue(context));
        goal.setSex(0);
        assertEquals("Male", goal.getSexValue(context));
    }

    private static Log log(String group, String name) {
        Log log = new Log();
        log.setCategoryGroup(group);
        log.setCategoryName(name);
        return log;
    }

    @Test
    public void logShowsResultStringIntensityAndDurationByGroup() {
        // Lower-case laboratory still shows a result, so the group is matched without case; a null
        // group and name give false rather than throwing.
        assertTrue(log("laboratory", "TSH").showResult(context));
        assertTrue(log("GROUP_BODY", "Weight").showResult(context));
        assertFalse(log("GROUP_BODY", "Blood pressure").showResult(context));
        assertFalse(log(null, null).showResult(context));
        // Blood pressure shows a string result in any group, while a weight shows a number
        // instead.
        assertTrue(log("GROUP_BODY", "Blood pressure").showStrResult(context));
        assertTrue(log("MOOD", "Blood pressure").showStrResult(context));
        assertFalse(log("GROUP_BODY", "Weight").showStrResult(context));

        // Sleep shows both intensity and duration, energy only duration, and mood no duration.
        assertTrue(log("sleep", "Night").showIntensity());
        assertTrue(log("sleep", "Night").showDuration());
        assertFalse(log("ENERGY", "Energy level 3").showIntensity());
        assertTrue(log("ENERGY", "Energy level 3").showDuration());
        assertFalse(log("MOOD", "OK").showDuration());
    }
}
