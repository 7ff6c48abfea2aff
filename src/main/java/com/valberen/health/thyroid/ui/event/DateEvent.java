/*
 * Event with a type code and a Date; postDate wraps both in a new event and posts it on the
 * default EventBus. The Date reference is stored as passed.
 */
package com.valberen.health.thyroid.ui.event;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateEvent {

    private Date date;
    private int type;
    private Map extras = new HashMap();

    public DateEvent(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public static void postDate(int type, Date date){
        DateEvent event = new DateEvent(type);
        event.setDate(date);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
