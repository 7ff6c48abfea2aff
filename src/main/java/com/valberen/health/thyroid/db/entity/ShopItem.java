/*
 * ActiveAndroid row of the ShopItem table with two columns, planId and title; id, load and save
 * come from Model.
 */
package com.valberen.health.thyroid.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of the ActiveAndroid "ShopItem" table: an item of a plan's shopping list.
 */
@Table(name = "ShopItem")
public class ShopItem extends Model {
    /**
     * A plain long holding a plan's id, shared by all items of one list; it is not a Model
     * reference, so loading an item does not load the plan.
     */
    @Column(name = "planId")
    private long planId;

    @Column(name = "title")
    private String title;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
