/*
 * Maps an entry's category string, and for mood and body entries its description too, to an icon
 * resource id; a separate check tells whether a category is MOOD or ENERGY.
 */
package com.valberen.health.thyroid.util;

import android.content.Context;

import com.valberen.health.thyroid.R;

public class IconResolver {

    /**
     * Category matching is exact and case-sensitive, and a null category throws from the string
     * switch; an unlisted category gets the outline label drawable instead of a mipmap.
     */
    public static int getCategoryIcon(Context context, String category, String description){

        int out = R.mipmap.ic_drinks;

        switch (category){
            case "SUPPLEMENT":
                out = R.mipmap.vitamin_pills;
                break;
            case "ENERGY":
                out = R.mipmap.white_battery;
                break;
            case "DRINK":
                out = R.mipmap.ic_drinks;
                break;
            case "EXERCISE":
                out = R.mipmap.runner;
                break;
            case "LABORATORY":
                out = R.mipmap.ic_microscope;
                break;
            case "FOOD":
                out = R.mipmap.ic_ingested;
                break;
            case "SYMPTOM":
                out = R.mipmap.warning;
                break;
            case "FACTOR":
                out = R.mipmap.prism;
                break;
            case "HOSPITAL":
                out = R.mipmap.ic_hospital;
                break;
            case "ENV":
                out = R.mipmap.globe;
                break;
            case "STRESS":
                out = R.mipmap.cloud;
                break;
            case "SLEEP":
                out = R.mipmap.sleep;
                break;
            case "MEDICATION":
                out = R.mipmap.medicine;
                break;
            case "OTHERS":
                out = R.mipmap.ic_line_paper;
                break;
            // The description is compared with string resources read through context, so it must
            // equal the label text for the current locale; a null description throws from
            // contentEquals, and a mood that matches no label keeps the ic_drinks set at the top.
            case "MOOD":
                if(context.getString(R.string.label_mood_happy).contentEquals(description))
                    out = R.mipmap.ic_happy;
                else if(context.getString(R.string.label_mood_ok).contentEquals(description))
                    out = R.mipmap.ic_confused;
                else if(context.getString(R.string.label_mood_bad).contentEquals(description))
                    out = R.mipmap.ic_ill;
                break;
            case "GROUP_BODY":
                // Body entries default to the mind-body icon; only the weight and blood-pressure
                // labels choose a specific one.
                out = R.mipmap.ic_mind_body;
                if(context.getString(R.string.label_weight).contentEquals(description)){
                    out = R.mipmap.ic_weight;
                }
                else if(context.getString(R.string.label_blood_pressure).contentEquals(description)){
                    out = R.mipmap.if_blood;
                }
                break;
            default:
                out = R.drawable.ic_label_outline_black_24dp;
        }

        return out;
    }

    /**
     * Unlike getCategoryIcon, this ignores case and returns false for null.
     */
    public static boolean isMoodOrEnergy(String category){
        return "MOOD".equalsIgnoreCase(category) || "ENERGY".equalsIgnoreCase(category);
    }
}
