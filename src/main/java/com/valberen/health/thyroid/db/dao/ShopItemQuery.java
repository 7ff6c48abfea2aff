package com.valberen.health.thyroid.db.dao;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.valberen.health.thyroid.db.entity.ShopItem;

import java.util.List;

public class ShopItemQuery {
    /**
     * Returns every shop item of the plan, sorted by title, with no paging.
     */
    public static List<ShopItem> findByPlan(long planId){
        From example = new Select().from(ShopItem.class)
                .where("planId=?", planId)
                .orderBy("title asc");
        return example.execute();
    }
}
