/*
 * Carries a type code plus either a category id or a Category object to EventBus subscribers. Each
 * static helper builds one event, fills only one payload and posts it on the default bus, so the
 * other payload keeps its default of 0 or null.
 */
package com.valberen.health.thyroid.ui.event;

import com.valberen.health.thyroid.db.entity.Category;

import java.util.HashMap;
import java.util.Map;

public class CategoryEvent {

    private int type;
    /**
     * Stays 0 for events sent through postCategory; CategoryListFragment ignores ids of 0 or less
     * for its delete and edit requests.
     */
    private long categoryId;
    private Category category;
    private Map extras = new HashMap();

    public CategoryEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Posted with a null category, so subscribers must read getCategoryId.
     */
    public static void postCategoryId(int type, long categoryId){
        CategoryEvent event = new CategoryEvent(type);
        event.setCategoryId(categoryId);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    /**
     * Posted with categoryId 0, so subscribers must read getCategory.
     */
    public static void postCategory(int type, Category category) {
        CategoryEvent event = new CategoryEvent(type);
        event.setCategory(category);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
