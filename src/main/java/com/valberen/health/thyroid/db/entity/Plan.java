/*
 * A named plan stored in the Plan table with a day count, tag, demo text and date added, exposed
 * through plain getters and setters with no checks. PlanItem rows point back to a plan through
 * their planId column.
 */
package com.valberen.health.thyroid.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Plan")
public class Plan extends Model {
    @Column(name = "title")
    private String title;
    /**
     * Plain int, unlike the long columns elsewhere in these entities; the setter does not check
     * its range.
     */
    @Column(name = "days")
    private int days;

    @Column(name = "tag")
    private String tag;

    @Column(name = "demo")
    private String demo;

    @Column(name = "dateAdded")
    private long dateAdded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
