/*
 * ActiveAndroid maps this class to the Category table, and the inherited Model supplies id, load
 * and save; the three fields are plain columns with getters and setters.
 */
package com.valberen.health.thyroid.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of the ActiveAndroid "Category" table. The group is stored in the "parent" column, and a
 * tag marks a built-in row seeded by CategoryQuery.seedDefaults.
 */
@Table(name = "Category")
public class Category extends Model {
    @Column(name = "name")
    private String name;

    /**
     * The Java field group is stored in the column "parent", so queries must use "parent".
     */
    @Column(name = "parent")
    private String group;

    @Column(name = "tag")
    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
