/*
 * Static helpers shared across the app. They cover 5-place BigDecimal arithmetic on doubles,
 * yyyyMMdd date keys and display strings, decimal formatting, int and float values in the private
 * CC_SETTING preferences, and kilogram, pound, stone, centimeter and inch conversions. All date
 * methods share one SimpleDateFormat, and each applies its own pattern before use, so no call
 * depends on the pattern the previous call left. The weight and length helpers wrap Weight and
 * Length objects and return their input unchanged when those throw UnitException.
 */
package com.valberen.health.thyroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    /**
     * Both doubles enter BigDecimal at their exact binary value and the result is rounded half-up
     * to 5 places, so 1.1 × 3 gives 3.3 rather than 3.3000000000000003; subtract2 and add2 work
     * the same way, e.g. 0.1 + 0.2 gives 0.3.
     */
    public static double multiply2(double a, double b){
        BigDecimal bg1 = new BigDecimal(a);
        BigDecimal bg2 = new BigDecimal(b);

        return bg1.multiply(bg2).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtract2(double a, double b){
        BigDecimal bg1 = new BigDecimal(a);
        BigDecimal bg2 = new BigDecimal(b);

        return bg1.subtract(bg2).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double add2(double a, double b){
        BigDecimal bg1 = new BigDecimal(a);
        BigDecimal bg2 = new BigDecimal(b);

        return bg1.add(bg2).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns 0 whenever either operand is 0, which also keeps a zero divisor away from
     * BigDecimal.divide; otherwise the quotient is rounded half-up to 5 places, e.g. 10 / 3 gives
     * 3.33333.
     */
    public static double divide2(double a, double b){
        BigDecimal bg = BigDecimal.valueOf(0L);
        if(a !=0 && b != 0){
            BigDecimal bg1 = new BigDecimal(a);
            BigDecimal bg2 = new BigDecimal(b);
            bg = bg1.divide(bg2, 5, RoundingMode.HALF_UP).setScale(5, BigDecimal.ROUND_HALF_UP);
        }

        return bg.doubleValue();
    }

    /**
     * The yyyyMMdd digits read as a long, so keys compare and sort in calendar order; toDateKey
     * and parseDateKey use the same form.
     */
    public static long currentDateKey(){
        dateFormat.applyPattern("yyyyMMdd");
        return Long.valueOf(dateFormat.format(new Date()));
    }

    /**
     * A null date or a formatting failure gives 0, which formatDateKey treats as no date and shows
     * as "--".
     */
    public static long toDateKey(Date date){
        long out = 0;
        try
        {
            if(null != date) {
                dateFormat.applyPattern("yyyyMMdd");
                out = Long.valueOf(dateFormat.format(date));
            }
        }
        catch (Exception e){ }

        return out;
    }

    /**
     * Inverse of toDateKey; a key that fails to parse gives null after the stack trace is printed,
     * so callers must check for null.
     */
    public static Date parseDateKey(long dateKey){
        Date date = null;
        try
        {
            dateFormat.applyPattern("yyyyMMdd");
            date = dateFormat.parse(String.valueOf(dateKey));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return date;
    }

    public static String formatMonthYear(Date date){
        String out = "--";
        try
        {
            dateFormat.applyPattern("MMM, yyyy");
            out = dateFormat.format(date);
        }
        catch (Exception e){ }
        return out;
    }

    public static String formatMonthDay(Date date){
        String out = "--";
        try
        {
            dateFormat.applyPattern("MMM, dd");
            out = dateFormat.format(date);
        }
        catch (Exception e){ }
        return out;
    }

    /**
     * The key is parsed with yyyyMMdd and then reformatted after the pattern is switched on the
     * shared formatter; keys of 0 or below, or keys that fail to parse, give "--".
     */
    public static String formatDateKey(long dateKey){
        String out = "--";
        if(dateKey > 0){
            try
            {
                dateFormat.applyPattern("yyyyMMdd");
                Date date = dateFormat.parse(String.valueOf(dateKey));
                dateFormat.applyPattern("MMM d, yyyy");
                out = dateFormat.format(date);
            }
            catch (Exception e){ }
        }
        return out;
    }

    public static String formatDate(Date date){
        String out = "--";
        if(null != date){
            try
            {
                dateFormat.applyPattern("MMM d, yyyy");
                out = dateFormat.format(date);
            }
            catch (Exception e){ }
        }
        return out;
    }

    /**
     * Takes epoch milliseconds and shows the 24-hour hour and minute; only the HH:mm pattern
     * applied last shapes the output, and timestamps of 0 or below give "--".
     */
    public static String formatTime(long timestamp){
        String out = "--";
        if(timestamp > 0){
            try
            {
                dateFormat.applyPattern("yyyyMMdd");
                Date date = new Date();
                date.setTime(timestamp);
                dateFormat.applyPattern("HH:mm");
                out = dateFormat.format(date);
            }

            catch (Exception e){  }
        }
        return out;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499999…, rounds
     * to 2.67, and 1.005 rounds to 1.0.
     */
    public static double roundTwoDecimals(double input){
        BigDecimal b = new BigDecimal(input);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The #.# pattern drops a trailing zero and the point, so 3.0 gives "3" and 2.46 gives "2.5".
     */
    public static String formatOneDecimal(double value){
        return oneDecimalFormat.format(value);
    }

    public static String formatTwoDecimals(double value){
        return twoDecimalFormat.format(value);
    }

    public static void saveFloat(Context context, String key, float value){
        SharedPreferences settings = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
        settings.edit().putFloat(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value){
        SharedPreferences settings = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
        settings.edit().putInt(key, value).apply();
    }

    /**
     * When getInt throws, for example because the key holds a value of another type, this returns
     * defaultValue and overwrites the key with it so later reads succeed; loadFloat recovers the
     * same way.
     */
    public static int loadInt(Context context, String key, int defaultValue){
        int out = defaultValue;
        try
        {
            SharedPreferences settings = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
            out = settings.getInt(key, defaultValue);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            saveInt(context, key, defaultValue);
        }

        return out;
    }

    public static float loadFloat(Context context, String key, float defaultValue){
        float out = defaultValue;
        try
        {
            SharedPreferences settings = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
            out = settings.getFloat(key, defaultValue);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            saveFloat(context, key, defaultValue);
        }

        return out;
    }

    /**
     * Goes through Weight's pound branch, so 70 kg gives about 154.32358.
     */
    public static double kilogramsToPounds(double kilograms){
        double out = kilograms;
        try
        {
            Weight weight = new Weight(kilograms, Weight.UNIT_KILOGRAMS);
            weight.convertUnit(Weight.UNIT_POUNDS);
            out = weight.value;
        }
        catch (UnitException e){
            e.printStackTrace();
        }

        return out;
    }

    public static double poundsToKilograms(double pounds){
        double out = pounds;
        try
        {
            Weight weight = new Weight(pounds, Weight.UNIT_POUNDS);
            weight.convertUnit(Weight.UNIT_KILOGRAMS);
            out = weight.value;
        }
        catch (UnitException e){
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Divides by 0.157473 through divide2, so 10 gives about 63.50295 and 0 gives 0 by divide2's
     * zero rule.
     */
    public static double stonesToKilograms(double weight){
        double out = weight;
        try {
            out = divide2(weight, 0.157473);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Multiplies by the same factor that stonesToKilograms divides by, so the two undo each other
     * up to the 5-place rounding.
     */
    public static double kilogramsToStones(double weight){
        double out = weight;
        try {
            out = multiply2(weight, 0.157473);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return out;
    }

    public static double cmToInches(double cm){
        double out = cm;
        try
        {
            Length length = new Length(cm, Length.UNIT_CENTIMETERS);
            length.convertUnit(Length.UNIT_INCHES);
            out = length.value;
        }
        catch (UnitException e){
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Takes centimeters: 170 cm is about 66.93 in, which rounds to 67; divide2 gives 5.58333,
     * truncated to 5 feet, and 67 % 12 leaves 7, producing 5'7". Any failure returns an empty
     * string.
     */
    public static String formatFeetInches(double value){
        String out = "";
        try {
            double inches = cmToInches(value);
            // feet and remaining inches both come from the rounded total
            long totalInches = Math.round(inches);
            long feet = Double.valueOf(divide2(totalInches, 12)).longValue();
            long rInches = totalInches % 12;
            out += feet + "'" + rInches + "\"";
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return out;
    }

    public static double inchesToCm(double inches){
        double out = inches;
        try
        {
            Length length = new Length(inches, Length.UNIT_INCHES);
            length.convertUnit(Length.UNIT_CENTIMETERS);
            out = length.value;
        }
        catch (UnitException e){
            e.printStackTrace();
        }

        return out;
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat();
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
}
