/*
 * Pins AppUtils' date-key conversions and formats, its five-place arithmetic, its number and
 * height formats, its preference loading, and IconResolver's choice of icons. Date formatting
 * depends on the default locale, so those tests set US first.
 */
package com.valberen.health.thyroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * clear zeroes the seconds and milliseconds, so these dates equal parsed dates exactly. month
     * is the zero-based Calendar constant.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void dateKeysRoundTripAndFormat() {
        Locale.setDefault(Locale.US);
        Date date = date(2024, Calendar.MARCH, 5, 14, 7);
        assertEquals(20240305L, AppUtils.toDateKey(date));
        // A null date gives key 0.
        assertEquals(0L, AppUtils.toDateKey(null));
        assertEquals(date(2024, Calendar.MARCH, 5, 0, 0), AppUtils.parseDateKey(20240305L));
        // Day 30 of February 2024, a leap year with 29 days, rolls over to March 1, so invalid
        // days are accepted leniently.
        assertEquals(date(2024, Calendar.MARCH, 1, 0, 0), AppUtils.parseDateKey(20240230L));
        // A negative key yields null rather than a date.
        assertNull(AppUtils.parseDateKey(-5));
        assertEquals(AppUtils.toDateKey(new Date()), AppUtils.currentDateKey());
        assertEquals("Mar 5, 2024", AppUtils.formatDateKey(20240305L));
        // A zero key, like a null date below, formats as "--".
        assertEquals("--", AppUtils.formatDateKey(0));
        assertEquals("Mar 5, 2024", AppUtils.formatDate(date));
        assertEquals("--", AppUtils.formatDate(null));
        assertEquals("Mar, 2024", AppUtils.formatMonthYear(date));
        assertEquals("--", AppUtils.formatMonthYear(null));
        assertEquals("Mar, 05", AppUtils.formatMonthDay(date));
        // Times use the 24-hour clock, so 2:07 pm prints as "14:07".
        assertEquals("14:07", AppUtils.formatTime(date.getTime()));
        assertEquals("--", AppUtils.formatTime(0));
    }

    @Test
    public void arithmeticRoundsToFivePlacesAndDivisionByZeroGivesZero() {
        // A delta of 0 requires exact results: rounding to five places turns 0.1 + 0.2 into 0.3,
        // not 0.30000000000000004.
        assertEquals(0.3, AppUtils.add2(0.1, 0.2), 0);
        assertEquals(0.1, AppUtils.subtract2(0.3, 0.2), 0);
        assertEquals(0.02, AppUtils.multiply2(0.1, 0.2), 0);
        // 1/3 rounded to five places gives 0.33333. The next two lines show that a zero divisor
        // gives 0 rather than Infinity.
        assertEquals(0.33333, AppUtils.divide2(1, 3), 0);
        assertEquals(0.0, AppUtils.divide2(5, 0), 0);
        assertEquals(0.0, AppUtils.divide2(0, 5), 0);
        // The double written 2.675 is stored slightly below 2.675, and the expected 2.67 shows the
        // rounding works on that stored value.
        assertEquals(2.67, AppUtils.roundTwoDecimals(2.675), 0);
        assertEquals(2.0, AppUtils.roundTwoDecimals(1.999), 0);
        // stones → kilograms → stones returns the input within 1e-4.
        assertEquals(11.0, AppUtils.kilogramsToStones(AppUtils.stonesToKilograms(11)), 1e-4);
    }

    @Test
    public void numberFormatsDropTrailingZeros() {
        Locale.setDefault(Locale.US);
        assertEquals("2", AppUtils.formatOneDecimal(2.0));
        assertEquals("1.3", AppUtils.formatOneDecimal(1.26));
        assertEquals("1.26", AppUtils.formatTwoDecimals(1.256));
    }

    @Test
    public void feetAndInchesComeFromTheRoundedTotal() {
        // 170 cm is 66.93 in, which rounds to 67, or 5'7". 182.5 cm is 71.85 in, which rounds to
        // 72, or 6'0". Splitting before rounding would give 5'12".
        assertEquals("5'7\"", AppUtils.formatFeetInches(170));
        assertEquals("6'0\"", AppUtils.formatFeetInches(182.5));
        assertEquals(66.92913, AppUtils.cmToInches(170), 1e-5);
        assertEquals(170.0, AppUtils.inchesToCm(AppUtils.cmToInches(170)), 1e-9);
    }

    @Test
    public void loadingAValueOfAnotherTypeResetsItToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores strings under keys that are read back as an int and a float, in the CC_SETTING
        // file that AppUtils uses.
        context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE).edit()
                .putString("X", "text").putString("Y", "text").commit();
        assertEquals(7, AppUtils.loadInt(context, "X", 7));
        // Default 3 still returns 7, which shows the first load wrote its default over the string.
        assertEquals(7, AppUtils.loadInt(context, "X", 3));
        assertEquals(1.5f, AppUtils.loadFloat(context, "Y", 1.5f), 0);
        // After a real float is saved, loading returns it regardless of the default passed.
        AppUtils.saveFloat(context, "Y", 2.5f);
        assertEquals(2.5f, AppUtils.loadFloat(context, "Y", 0), 0);
    }

    @Test
    public void iconsFollowGroupAndDescription() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.valberen.health.thyroid.R.mipmap.vitamin_pills,
                IconResolver.getCategoryIcon(context, "SUPPLEMENT", null));
        assertEquals(com.valberen.health.thyroid.R.mipmap.ic_happy,
                IconResolver.getCategoryIcon(context, "MOOD", context.getString(com.valberen.health.thyroid.R.string.label_mood_happy)));
        assertEquals(com.valberen.health.thyroid.R.mipmap.ic_ill,
                IconResolver.getCategoryIcon(context, "MOOD", context.getString(com.valberen.health.thyroid.R.string.label_mood_bad)));
        assertEquals(com.valberen.health.thyroid.R.mipmap.ic_drinks, IconResolver.getCategoryIcon(context, "MOOD", "other"));
        assertEquals(com.valberen.health.thyroid.R.mipmap.if_blood,
                IconResolver.getCategoryIcon(context, "GROUP_BODY", context.getString(com.valberen.health.thyroid.R.string.label_blood_pressure)));
        assertEquals(com.valberen.health.thyroid.R.mipmap.ic_mind_body, IconResolver.getCategoryIcon(context, "GROUP_BODY", "Pulse"));
        // Group matching is case-sensitive: lower-case "supplement" gets the generic outline icon,
        // not the pills.
        assertEquals(com.valberen.health.thyroid.R.drawable.ic_label_outline_black_24dp,
                IconResolver.getCategoryIcon(context, "supplement", null));
        // isMoodOrEnergy accepts lower-case "energy", so that check ignores case.
        assertEquals(true, IconResolver.isMoodOrEnergy("energy"));
        assertEquals(false, IconResolver.isMoodOrEnergy("SLEEP"));
    }
}
