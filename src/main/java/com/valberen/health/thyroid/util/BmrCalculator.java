/*
 * Computes basal metabolic rate from height, weight, age and a 0/1 gender code in BigDecimal,
 * after passing height and weight through UnitSettings.
 */
package com.valberen.health.thyroid.util;

import java.math.BigDecimal;

public class BmrCalculator {

    public static double calculateBmr(double height, double weight, double age, long gender){
        double bmr = 0;

        // BMR
        // gender 0:
        // BMR=66+(13.7 x weight) + (5 x height) - (6.8 x age)
        // gender 1:
        // BMR=655+(9.6 x weight) + (1.8 x height) - (4.7 x age)

        height = UnitSettings.toStoredHeight(height);
        weight = UnitSettings.toStoredWeight(weight);

        // Any input at 0 or below, or a gender other than 0 or 1, leaves the result at 0; gender 0
        // with height 175, weight 70 and age 30 gives 66 + 959 + 875 − 204, about 1696.
        if(height > 0 && weight > 0 && age > 0){
            if(gender == 0){
                bmr = new BigDecimal(66).add(new BigDecimal(13.7).multiply(new BigDecimal(weight)))
                        .add(new BigDecimal(5).multiply(new BigDecimal(height)))
                        .subtract(new BigDecimal(6.8).multiply(new BigDecimal(age))).doubleValue();
            }
            else if (gender == 1){
                bmr = new BigDecimal(655).add(new BigDecimal(9.6).multiply(new BigDecimal(weight)))
                        .add(new BigDecimal(1.8).multiply(new BigDecimal(height)))
                        .subtract(new BigDecimal(4.7).multiply(new BigDecimal(age))).doubleValue();
            }
        }

        return bmr;
    }
}
