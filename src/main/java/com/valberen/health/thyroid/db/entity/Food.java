/*
 * Immutable: all six values are set once in the constructor and only read afterwards, so one
 * instance can be shared by every CountItem or PlanItem that copies it.
 */
package com.valberen.health.thyroid.db.entity;

/**
 * A food of the nutrition list: its number, name, serving text and grams of protein, carbohydrate
 * and fat per serving, which CountItem and PlanItem copy.
 */
public class Food {
    private final String no;
    private final String name;
    private final String serving;
    /**
     * Grams per single serving as the serving text states it; doubling the servings doubles all
     * three values.
     */
    private final double protein;
    private final double carb;
    private final double fat;

    public Food(String no, String name, String serving, double protein, double carb, double fat) {
        this.no = no;
        this.name = name;
        this.serving = serving;
        this.protein = protein;
        this.carb = carb;
        this.fat = fat;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getServing() {
        return serving;
    }

    public double getProtein() {
        return protein;
    }

    public double getCarb() {
        return carb;
    }

    public double getFat() {
        return fat;
    }
}
