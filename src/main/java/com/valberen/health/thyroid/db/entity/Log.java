/*
 * One daily log entry in the DailyLog table, tagged by a category id, name and group string, with
 * a date and time, duration, intensity, three numeric and three text value slots, a unit and a
 * memo. The show methods decide which fields an entry displays, going by the category group and,
 * for blood pressure, by comparing the category name against a string resource. sync builds a
 * key-value map of the entry, leaving out numbers that are not positive and text that is empty.
 */
package com.valberen.health.thyroid.db.entity;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.health.thyroid.R;

import java.util.HashMap;
import java.util.Map;

@Table(name = "DailyLog")
public class Log extends Model {
    @Column(name = "date")
    private long date;

    @Column(name = "time")
    private long time;

    @Column(name = "duration")
    private long duration;

    @Column(name = "intensity")
    private long intensity;

    /**
     * The numeric and text slots carry no fixed meaning here; the category decides how they are
     * read, and sync includes only slots that hold a value.
     */
    @Column(name = "valueNum1")
    private double valueNum1;

    @Column(name = "valueNum2")
    private double valueNum2;

    @Column(name = "valueNum3")
    private double valueNum3;

    @Column(name = "valueStr1")
    private String valueStr1;

    @Column(name = "valueStr2")
    private String valueStr2;

    @Column(name = "valueStr3")
    private String valueStr3;

    @Column(name = "valueUnit")
    private String valueUnit;

    @Column(name = "memo")
    private String memo;

    @Column(name = "categoryId")
    private long categoryId;

    @Column(name = "categoryName")
    private String categoryName;

    @Column(name = "categoryGroup")
    private String categoryGroup;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getIntensity() {
        return intensity;
    }

    public void setIntensity(long intensity) {
        this.intensity = intensity;
    }


    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryGroup() {
        return categoryGroup;
    }

    public void setCategoryGroup(String categoryGroup) {
        this.categoryGroup = categoryGroup;
    }

    public double getValueNum1() {
        return valueNum1;
    }

    public void setValueNum1(double valueNum1) {
        this.valueNum1 = valueNum1;
    }

    public double getValueNum2() {
        return valueNum2;
    }

    public void setValueNum2(double valueNum2) {
        this.valueNum2 = valueNum2;
    }

    public double getValueNum3() {
        return valueNum3;
    }

    public void setValueNum3(double valueNum3) {
        this.valueNum3 = valueNum3;
    }

    public String getValueStr1() {
        return valueStr1;
    }

    public void setValueStr1(String valueStr1) {
        this.valueStr1 = valueStr1;
    }

    public String getValueStr2() {
        return valueStr2;
    }

    public void setValueStr2(String valueStr2) {
        this.valueStr2 = valueStr2;
    }

    public String getValueStr3() {
        return valueStr3;
    }

    public void setValueStr3(String valueStr3) {
        this.valueStr3 = valueStr3;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Returns true for any LABORATORY entry and for GROUP_BODY entries other than blood pressure,
     * matched by comparing categoryName to the label_blood_pressure resource; every other group,
     * including a null group, gives false. Group matching ignores case, but the name comparison is
     * exact.
     */
    public boolean showResult(Context context){
        if("LABORATORY".equalsIgnoreCase(this.getCategoryGroup())){
            return true;
        } else if("GROUP_BODY".equalsIgnoreCase(this.getCategoryGroup())){
            if(!context.getString(R.string.label_blood_pressure).equals(this.getCategoryName())){
                return true;
            }
        }

        return false;
    }

    /**
     * True only when categoryName exactly equals the blood pressure label, whatever the group, so
     * it complements the GROUP_BODY branch of showResult.
     */
    public boolean showStrResult(Context context){
        if(context.getString(R.string.label_blood_pressure).equals(this.getCategoryName())){
            return true;
        }

        return false;
    }

    /**
     * Groups are compared case-insensitively with the literal on the left, so a null group returns
     * false instead of throwing.
     */
    public boolean showIntensity(){
        if("STRESS".equalsIgnoreCase(this.getCategoryGroup())||
                "SYMPTOM".equalsIgnoreCase(this.getCategoryGroup())||
                "EXERCISE".equalsIgnoreCase(this.getCategoryGroup())||
                "SLEEP".equalsIgnoreCase(this.getCategoryGroup())
                )
        {
            return true;
        }

        return false;
    }

    /**
     * Covers the same groups as showIntensity plus ENERGY, so an ENERGY entry shows a duration but
     * no intensity.
     */
    public boolean showDuration(){
        if("STRESS".equalsIgnoreCase(this.getCategoryGroup())||
                "SYMPTOM".equalsIgnoreCase(this.getCategoryGroup())||
                "EXERCISE".equalsIgnoreCase(this.getCategoryGroup())||
                "ENERGY".equalsIgnoreCase(this.getCategoryGroup())||
                "SLEEP".equalsIgnoreCase(this.getCategoryGroup())
                )
        {
            return true;
        }

        return false;
    }

    // Collects the set fields into a map; the map is not sent anywhere.
    public void sync(Context context){
        // date, time, categoryName and categoryGroup go in unconditionally, even when null;
        // categoryId is not among the keys.
        Map<String, Object> params = new HashMap<>();

        params.put("date", this.date);
        params.put("time", this.time);

        // Zero means unset here, so duration and intensity enter the map only when positive; the
        // same rule applies to the three numeric values below, so a reading of zero or below is
        // left out.
        if(this.duration>0){
            params.put("duration",this.duration);
        }

        if(this.intensity>0){
            params.put("intensity",this.intensity);
        }

        params.put("categoryName",this.categoryName);
        params.put("categoryGroup",this.categoryGroup);

        if(valueNum1>0){
            params.put("valueNum1",this.valueNum1);
        }

        if(valueNum2>0){
            params.put("valueNum2",this.valueNum2);
        }
        if(valueNum3>0){
            params.put("valueNum3",this.valueNum3);
        }
        // TextUtils.isEmpty is true for both null and "", so only text with at least one character
        // is added; a string of spaces still counts.
        if(!TextUtils.isEmpty(valueStr1)){
            params.put("valueStr1",this.valueStr1);
        }
        if(!TextUtils.isEmpty(valueStr2)){
            params.put("valueStr2",this.valueStr2);
        }
        if(!TextUtils.isEmpty(valueStr3)){
            params.put("valueStr3",this.valueStr3);
        }
        if(!TextUtils.isEmpty(valueUnit)){
            params.put("valueUnit",this.valueUnit);
        }
        if(!TextUtils.isEmpty(memo)){
            params.put("memo",this.memo);
        }
    }
}
