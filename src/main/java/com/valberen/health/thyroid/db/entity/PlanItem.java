/*
 * One food entry within a plan, stored in the PlanItem table and tied to a plan by planId and a
 * day number, with the same title, count, nutrient and time-period columns as CountItem. Several
 * constructors fill different subsets of fields, and the Food constructor derives calories from
 * macro grams the same way CountItem does. isValid returns the first failed check as a message or
 * null, compareTo orders by dateAdded, and doPlan builds and saves a minimal item straight from a
 * Food.
 */
package com.valberen.health.thyroid.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.health.thyroid.util.AppUtils;

@Table(name = "PlanItem")
public class PlanItem extends Model implements Comparable<PlanItem> {
    @Column(name = "title")
    private String title;

    @Column(name = "dateAdded")
    private long dateAdded;

    @Column(name = "count")
    private long count;


    @Column(name = "foodNo")
    private String foodNo;

    @Column(name = "foodFat")
    private double foodFat;

    @Column(name = "foodServings")
    private String foodServings;

    @Column(name = "foodFiber")
    private double foodFiber;

    @Column(name = "foodCarb")
    private double foodCarb;

    @Column(name = "foodProtein")
    private double foodProtein;

    @Column(name = "foodCalories")
    private long foodCalories;

    @Column(name = "target")
    private long target;

    @Column(name = "foodServingNum")
    private double foodServingNum;

    @Column(name = "timePeriod")
    private long timePeriod;

    @Column(name = "planId")
    private long planId;

    @Column(name = "type")
    private long type;

    @Column(name = "day")
    private long day;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    /**
     * Stamps dateAdded with the current date key so the date check in isValid passes.
     */
    public PlanItem(){
        this.dateAdded= AppUtils.currentDateKey();
    }


    /**
     * Creates an empty slot for one plan, day and time period; title and count stay unset, so
     * isValid rejects it until they are filled.
     */
    public PlanItem(long planId, long day, long time) {
        this.dateAdded= AppUtils.currentDateKey();
        this.planId = planId;
        this.day = day;
        this.timePeriod = time;
    }

    /**
     * Sets only title, count and dateAdded from the caller; no date is stamped here, so a date of
     * zero or below fails isValid.
     */
    public PlanItem(String title, long count, long date) {
        this.title = title;
        this.count = count;
        this.dateAdded = date;
    }

    /**
     * Unlike the CountItem version this takes no date and stamps none, so dateAdded stays 0 and
     * isValid returns the date message until setDateAdded is called.
     */
    public PlanItem(double servings, Food food, long time, long target) {
        this.title = food.getName();
        this.target = target;
        this.timePeriod = time;
        this.foodServingNum = servings;
        this.foodNo = food.getNo();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        // 9 kcal per gram of fat, 4 per gram of protein and of carbohydrate
        this.foodCalories = (Double.valueOf(this.foodFat).intValue() * 9) + (Double.valueOf(foodProtein).intValue() * 4) + (Double.valueOf(foodCarb).intValue()*4);
        // Grams are truncated before weighting: fat 2.7, protein 3.5 and carb 10.2 give 2*9 + 3*4
        // + 10*4 = 70 kcal, and count is 70 scaled by servings via AppUtils.multiply2, cut to a
        // long.
        this.count = Double.valueOf(AppUtils.multiply2(servings, this.foodCalories)).longValue();
        this.foodServings = food.getServing();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public double getFoodFat() {
        return foodFat;
    }

    public void setFoodFat(int foodFat) {
        this.foodFat = foodFat;
    }

    public String getFoodServings() {
        return foodServings;
    }

    public void setFoodServings(String foodServings) {
        this.foodServings = foodServings;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public long getFoodCalories() {
        return foodCalories;
    }

    public void setFoodCalories(long foodCalories) {
        this.foodCalories = foodCalories;
    }

    public double getFoodProtein() {
        return foodProtein;
    }

    public void setFoodProtein(double foodProtein) {
        this.foodProtein = foodProtein;
    }

    public double getFoodCarb() {
        return foodCarb;
    }

    public void setFoodCarb(double foodCarb) {
        this.foodCarb = foodCarb;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public double getFoodServingNum() {
        return foodServingNum;
    }

    public void setFoodServingNum(double foodServingNum) {
        this.foodServingNum = foodServingNum;
    }

    public long getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setFoodFat(double foodFat) {
        this.foodFat = foodFat;
    }

    public double getFoodFiber() {
        return foodFiber;
    }

    public void setFoodFiber(double foodFiber) {
        this.foodFiber = foodFiber;
    }

    public static PlanItem load(long id) {
        return load(PlanItem.class, id);
    }

    public static void delete(long id) {
        delete(PlanItem.class, id);
    }

    /**
     * Checks title, then count, then date, and reports only the first failure; null means valid. A
     * title of spaces fails, and a negative count passes.
     */
    public String isValid() {
        if (this.title == null || this.title.trim().length() == 0) {
            return "Title cannot be empty!";
        }

        if (this.count == 0){
            return "Calorie cannot be zero!";
        }

        if (this.dateAdded <= 0){
            return "Date cannot be empty!";
        }

        return null;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }


    @Override
    public int compareTo(PlanItem data) {
        // The dateAdded difference is narrowed to int; a negative result sorts this item before
        // the other.
        return Long.valueOf(dateAdded - data.getDateAdded()).intValue();
    }


    /**
     * Starts from the no-argument constructor, so dateAdded is the current date key, then copies
     * only the food's name and number; count, servings and nutrient fields stay zero. The item is
     * saved without calling isValid.
     */
    public static void doPlan(long planId, int day, int time, Food food){

        PlanItem item = new PlanItem();

        item.setTitle(food.getName());
        item.setTimePeriod(time);
        item.setPlanId(planId);
        item.setDay(day);
        item.setFoodNo(food.getNo());

        item.save();

    }
}
