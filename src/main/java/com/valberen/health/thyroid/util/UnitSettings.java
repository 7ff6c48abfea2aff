package com.valberen.health.thyroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the user's weight and height units in static fields and converts values between display
 * units and the stored units, kilograms and centimetres. init must run first: it stores the
 * Context and clears the cache, after which each unit is loaded on first use from its own
 * preference or migrated from a legacy setting. The conversion and label methods all read the
 * units through the cached getters.
 */
public class UnitSettings {
    public static int weightUnit   = -1;
    public static int heightUnit   = -1;
    public static int defaultUnit  = 1;
    public static Context context = null;

    /**
     * Resetting both units to -1 makes the getters reload them, so calling init again picks up
     * preference changes made elsewhere.
     */
    public static void init(Context context){
        UnitSettings.weightUnit = -1;
        UnitSettings.heightUnit = -1;
        UnitSettings.context    = context;

        getHeightUnit();
        getWeightUnit();
    }

    /**
     * Reads the single unit flag kept in the older preferences file, using 0 when it is absent. It
     * dereferences the stored context directly.
     */
    private static int readLegacyUnit(){
        SharedPreferences pref = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
        return pref.getInt("PARAM_UNIT", 0);
    }

    // weight units: 1 = lb, 2 = kg, 3 = st
    public static long getWeightUnit() {
        // Only a negative value means "not loaded yet", so a unit of 1, 2 or 3 is read from
        // storage once per init.
        if (weightUnit < 0) {
            weightUnit =  AppUtils.loadInt(context, "UNIT_WEIGHT", -1);
            if(weightUnit < 0){
                weightUnit = readLegacyUnit();
                // A legacy value of 0, also the default when it is unset, becomes kilograms, and
                // any other value becomes pounds. The result is saved under the new key so the
                // migration runs only once.
                if(weightUnit == 0){
                    weightUnit = 2;
                }else{
                    weightUnit = 1;
                }
                AppUtils.saveInt(context, "UNIT_WEIGHT", weightUnit);
            }
        }
        return weightUnit;
    }

    // height units: 1 = cm, 2 = in
    public static long getHeightUnit() {
        if (heightUnit < 0) {
            heightUnit =  AppUtils.loadInt(context, "UNIT_HEIGHT", -1);
            if(heightUnit < 0){
                heightUnit = readLegacyUnit();
                // The same legacy flag drives height: 0 becomes centimetres and any other value
                // becomes inches. This pairs kilograms with centimetres and pounds with inches.
                if(heightUnit == 0){
                    heightUnit = 1;
                }else{
                    heightUnit = 2;
                }
                AppUtils.saveInt(context, "UNIT_HEIGHT", heightUnit);
            }
        }
        return heightUnit;
    }

    /**
     * Stored weights are kilograms. Pounds and stones are converted from them, and the kg unit or
     * any unrecognised value returns the input unchanged.
     */
    public static double toDisplayWeight(double weight){
        double current = weight;
        long unit = getWeightUnit();
        if(unit == 1L){
            current = AppUtils.kilogramsToPounds(weight);
        }else if(unit == 3L){
            current = AppUtils.kilogramsToStones(weight);
        }
        return current;
    }

    /**
     * Inverse of toDisplayWeight: turns a value typed in the user's unit back into kilograms for
     * storage.
     */
    public static double toStoredWeight(double weight){
        double current = weight;
        long unit = getWeightUnit();
        if(unit == 1L){
            current = AppUtils.poundsToKilograms(weight);
        }else if(unit == 3L){
            current = AppUtils.stonesToKilograms(weight);
        }
        return current;
    }

    /**
     * Stored heights are centimetres. Only the inch unit converts, and any other unit returns the
     * value as given.
     */
    public static double toDisplayHeight(double height){
        double current = height;
        long unit = getHeightUnit();
        if(unit == 2L){
            current = AppUtils.cmToInches(height);
        }

        return current;
    }

    public static double toStoredHeight(double height){
        double current = height;
        long unit = getHeightUnit();
        if(unit == 2L){
            current = AppUtils.inchesToCm(height);
        }
        return current;
    }

    /**
     * A unit outside 1 to 3 yields an empty label.
     */
    public static String getWeightUnitLabel(){
        String current="";
        if(getWeightUnit() == 1L) current = "lb";
        else if(getWeightUnit() == 3L) current = "st";
        else if(getWeightUnit() == 2L) current = "kg";
        return current;
    }

    public static String getHeightUnitLabel(){
        String current="";
        if(getHeightUnit() == 1L) current = "cm";
        else if(getHeightUnit() == 2L) current = "in";
        return current;
    }
}
