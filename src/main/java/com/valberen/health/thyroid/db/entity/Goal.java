/*
 * A user's body profile stored in the Goals table: height, weight, activity, body fat, age, sex,
 * target and modified dates and a sync flag. Height and weight pass through UnitSettings on the
 * way in and out, so the columns keep stored units while getHeight and getWeight return display
 * units, and the getOrigin methods expose the stored values. isCompleted checks the stored profile
 * for usable values.
 */
package com.valberen.health.thyroid.db.entity;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.util.UnitSettings;

@Table(name = "Goals")
public class Goal extends Model {
    @Column(name = "height")
    private double height;

    @Column(name = "weight")
    public double weight;

    @Column(name = "activity")
    private long activity;

    @Column(name = "body_fat")
    private double fat;

    @Column(name = "dateModifed")
    private long dateModifed;

    @Column(name = "dateTarget")
    private long dateTarget;

    @Column(name = "age")
    private long age;

    @Column(name = "sync")
    private long sync;

    /**
     * Defaults to 1, which getSexValue shows as the female label.
     */
    @Column(name = "sex")
    private long sex = 1;

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public long getDateTarget() {
        return dateTarget;
    }

    public void setDateTarget(long dateTarget) {
        this.dateTarget = dateTarget;
    }

    public long getDateModifed() {
        return dateModifed;
    }

    public void setDateModifed(long dateModifed) {
        this.dateModifed = dateModifed;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    /**
     * The field holds the value after toStoredHeight. This getter passes it through
     * toDisplayHeight, and getOriginHeight returns it unconverted.
     */
    public double getHeight() {
        return UnitSettings.toDisplayHeight(height);
    }

    public void setHeight(double height) {
        this.height = UnitSettings.toStoredHeight(height);
    }

    public double getOriginHeight(){
        return this.height;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public double getWeight() {
        return UnitSettings.toDisplayWeight(weight);
    }

    public double getOriginWeight() {
        return weight;
    }

    /**
     * Converts the caller's display-unit value to stored units; getOriginWeight returns the
     * converted value.
     */
    public void setWeight(double weight) {
        this.weight = UnitSettings.toStoredWeight(weight);
    }

    /**
     * Maps 1 to the female label and 0 to the male label from resources; any other value gives
     * "--".
     */
    public String getSexValue(Context context){
        String result = "--";
        if(this.sex==1){
            result = context.getString(R.string.label_female);
        } else if(this.sex==0){
            result = context.getString(R.string.label_male);
        }
        return result;
    }

    /**
     * Checks the raw stored fields rather than display values: height, weight and age must be
     * positive and sex non-negative, which the default of 1 already meets.
     */
    public boolean isCompleted(){
        return (this.sex>=0)&&(this.height>0)&&(this.weight>0)&&(this.age>0);
    }
}
