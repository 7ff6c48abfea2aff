/*
 * A food entry persisted through ActiveAndroid in the CountItem table, holding a date key, a time
 * period, a serving count, copied nutrient values and a calorie count. The Food constructor
 * derives calories from the food's fat, protein and carbohydrate grams and scales them by
 * servings, while the no-argument constructor only stamps the current date key. isValid reports
 * the first failed check as a message, or null when the entry passes, and compareTo orders entries
 * by dateAdded.
 */
package com.valberen.health.thyroid.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.health.thyroid.util.AppUtils;

@Table(name = "CountItem")
public class CountItem extends Model implements Comparable<CountItem> {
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

    @Column(name = "planItemId")
    private long planItemId;

    @Column(name = "type")
    private long type;


    /**
     * Stamps dateAdded with AppUtils.currentDateKey so an entry built field by field passes the
     * date check in isValid; every other field stays at its Java default.
     */
    public CountItem(){
        this.dateAdded= AppUtils.currentDateKey();
    }

    /**
     * Copies the food's name, number, macros and serving text, and takes date, time period and
     * target from the caller; foodFiber, planItemId and type are left at zero.
     */
    public CountItem(double servings, Food food, long date, long time, long target) {
        this.title = food.getName();
        this.dateAdded = date;
        this.target = target;
        this.timePeriod = time;
        this.foodServingNum = servings;
        this.foodNo = food.getNo();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        // 9 kcal per gram of fat, 4 per gram of protein and of carbohydrate
        this.foodCalories = (Double.valueOf(this.foodFat).intValue() * 9) + (Double.valueOf(foodProtein).intValue() * 4) + (Double.valueOf(foodCarb).intValue()*4);
        // Each gram figure is truncated to an int before weighting, so fat 2.7, protein 3.5 and
        // carb 10.2 give 2*9 + 3*4 + 10*4 = 70 kcal; count is that total scaled by servings
        // through AppUtils.multiply2, then cut to a long.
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

    /**
     * Overloaded with setFoodFat(double) further down; an int argument binds here and is widened,
     * so both overloads store the same field.
     */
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

    public void setPlanItemId(long planItemId) {
        this.planItemId = planItemId;
    }

    public long getPlanItemId() {
        return planItemId;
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

    /**
     * Thin wrappers over ActiveAndroid's Model.load and Model.delete for this table, keyed by row
     * id.
     */
    public static CountItem load(long id) {
        return load(CountItem.class, id);
    }

    public static void delete(long id) {
        delete(CountItem.class, id);
    }

    /**
     * Returns a user-facing message for the first failed check, in the order title, count, date,
     * or null when all pass; a title of only spaces fails, a negative count passes, and dateAdded
     * must be positive.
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
    public int compareTo(CountItem data) {
        // Subtracts the other entry's dateAdded and narrows the difference to int, so an earlier
        // date yields a negative result and sorts first, and equal dates compare as zero.
        return Long.valueOf(dateAdded - data.getDateAdded()).intValue();
    }
}
