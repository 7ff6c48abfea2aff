/*
 * Covers UnitSettings, which maps the single old PARAM_UNIT preference to separate weight and
 * height unit codes and converts between displayed and stored values. It also covers BmrCalculator
 * and the Weight and Length converters. Each test writes CC_SETTING and then calls
 * UnitSettings.init, which reads those preferences, so a test's outcome depends on init following
 * the write.
 */
package com.valberen.health.thyroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Writes only the old single unit key and re-initialises UnitSettings from it.
     */
    private void legacyUnit(int value) {
        context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE).edit().putInt("PARAM_UNIT", value).commit();
        UnitSettings.init(context);
    }

    @Test
    public void legacyMetricUnitMigratesToKgAndCmAndIsSaved() {
        legacyUnit(0);
        // Old value 0 becomes weight code 2 (kg) and height code 1 (cm).
        assertEquals(2L, UnitSettings.getWeightUnit());
        assertEquals(1L, UnitSettings.getHeightUnit());
        assertEquals("kg", UnitSettings.getWeightUnitLabel());
        assertEquals("cm", UnitSettings.getHeightUnitLabel());
        // Migration writes the new keys back, so later runs no longer depend on PARAM_UNIT.
        assertEquals(2, AppUtils.loadInt(context, "UNIT_WEIGHT", -1));
        assertEquals(1, AppUtils.loadInt(context, "UNIT_HEIGHT", -1));
        // Values are stored in kg and cm, so with metric display the conversions return their
        // input.
        assertEquals(70.0, UnitSettings.toStoredWeight(70), 0);
        assertEquals(175.0, UnitSettings.toDisplayHeight(175), 0);
    }

    @Test
    public void legacyImperialUnitMigratesToLbAndInches() {
        legacyUnit(1);
        assertEquals("lb", UnitSettings.getWeightUnitLabel());
        assertEquals("in", UnitSettings.getHeightUnitLabel());
        // 70 kg is 154.32358 lb, and 70 in × 2.54 is 177.8 cm, in both directions.
        assertEquals(70.0, UnitSettings.toStoredWeight(154.32358), 1e-4);
        assertEquals(154.32358, UnitSettings.toDisplayWeight(70), 1e-4);
        assertEquals(177.8, UnitSettings.toStoredHeight(70), 1e-9);
        assertEquals(70.0, UnitSettings.toDisplayHeight(177.8), 1e-9);
    }

    @Test
    public void savedUnitsWinOverLegacyAndStonesConvertByTheFactor() {
        // UNIT_WEIGHT 3 (st) and UNIT_HEIGHT 1 (cm) take precedence over the imperial PARAM_UNIT
        // 1.
        context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE).edit()
                .putInt("PARAM_UNIT", 1).putInt("UNIT_WEIGHT", 3).putInt("UNIT_HEIGHT", 1).commit();
        UnitSettings.init(context);
        assertEquals("st", UnitSettings.getWeightUnitLabel());
        assertEquals("cm", UnitSettings.getHeightUnitLabel());
        // The expected values are built with the same five-place multiply2 and divide2, so they
        // match exactly. For example, 70 kg × 0.157473 is 11.02311 st.
        assertEquals(AppUtils.multiply2(70, 0.157473), UnitSettings.toDisplayWeight(70), 0);
        assertEquals(AppUtils.divide2(11, 0.157473), UnitSettings.toStoredWeight(11), 0);
    }

    @Test
    public void unknownUnitsPassValuesThroughWithEmptyLabels() {
        // Code 9 is unknown to UnitSettings, so the labels are empty and values pass through
        // unchanged.
        context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE).edit()
                .putInt("UNIT_WEIGHT", 9).putInt("UNIT_HEIGHT", 9).commit();
        UnitSettings.init(context);
        assertEquals("", UnitSettings.getWeightUnitLabel());
        assertEquals("", UnitSettings.getHeightUnitLabel());
        assertEquals(5.0, UnitSettings.toDisplayWeight(5), 0);
        assertEquals(5.0, UnitSettings.toStoredHeight(5), 0);
    }

    @Test
    public void bmrFollowsEachSexFormulaInMetricUnits() {
        legacyUnit(0);
        // With metric units, sex 0 gives 1696, which equals 66 + 13.7·70 + 5·175 − 6.8·30. Sex 1
        // follows the formula written out on the next line.
        assertEquals(1696.0, BmrCalculator.calculateBmr(175, 70, 30, 0), 1e-6);
        assertEquals(655 + 9.6 * 60 + 1.8 * 165 - 4.7 * 40, BmrCalculator.calculateBmr(165, 60, 40, 1), 1e-6);
        // An unknown sex code 2, a zero age or height, or a negative weight makes the result 0.
        assertEquals(0.0, BmrCalculator.calculateBmr(175, 70, 30, 2), 0);
        assertEquals(0.0, BmrCalculator.calculateBmr(175, 70, 0, 0), 0);
        assertEquals(0.0, BmrCalculator.calculateBmr(0, 70, 30, 0), 0);
        assertEquals(0.0, BmrCalculator.calculateBmr(175, -1, 30, 1), 0);
    }

    @Test
    public void bmrConvertsImperialInputsToMetric() {
        legacyUnit(1);
        // 175 cm and 70 kg expressed in inches and pounds must convert back to the same 1696.
        double inches = 175 / 2.54, pounds = 70 / 0.45359237;
        assertEquals(1696.0, BmrCalculator.calculateBmr(inches, pounds, 30, 0), 1e-6);
    }

    @Test
    public void weightConvertsBetweenUnitsAndRejectsUnknownCodes() throws UnitException {
        // convertUnit changes the value in place. 1 short ton is 2000 lb, which is 2000 ×
        // 0.45359237 = 907.18474 kg, which is 2 kilopounds.
        Weight weight = new Weight(1, Weight.UNIT_SHORT_TONS);
        weight.convertUnit(Weight.UNIT_POUNDS);
        assertEquals(2000.0, weight.value, 1e-9);
        weight.convertUnit(Weight.UNIT_KILOGRAMS);
        assertEquals(907.18474, weight.value, 1e-9);
        weight.convertUnit(Weight.UNIT_KILOPOUNDS);
        assertEquals(2.0, weight.value, 1e-9);
        assertEquals(2.20462, AppUtils.kilogramsToPounds(1), 1e-5);
        assertEquals(1.0, AppUtils.poundsToKilograms(2.2046226218), 1e-9);
        try {
            // Unknown unit codes are rejected both by the constructor (6 here) and by convertUnit
            // (−1 below).
            new Weight(1, 6);
            fail();
        } catch (UnitException expected) {
        }
        try {
            weight.convertUnit(-1);
            fail();
        } catch (UnitException expected) {
        }
    }

    @Test
    public void lengthConvertsThroughMetersAndRejectsUnknownCodes() throws UnitException {
        // 1 ft becomes 12 in, then 12 × 2.54 = 30.48 cm.
        Length length = new Length(1, Length.UNIT_FEET);
        length.convertUnit(Length.UNIT_INCHES);
        assertEquals(12.0, length.value, 1e-9);
        length.convertUnit(Length.UNIT_CENTIMETERS);
        assertEquals(30.48, length.value, 1e-9);
        assertEquals(0, new Length(2, Length.UNIT_METERS).compareTo(new Length(2, Length.UNIT_INCHES)));
        try {
            // Unit code 9 in the constructor and −2 in convertUnit must both throw UnitException.
            new Length(1, 9);
            fail();
        } catch (UnitException expected) {
        }
        try {
            length.convertUnit(-2);
            fail();
        } catch (UnitException expected) {
        }
    }
}
