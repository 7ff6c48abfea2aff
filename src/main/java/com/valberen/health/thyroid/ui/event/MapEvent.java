/*
 * Event with an integer code and a map of values; postValues wraps both in a new event and posts
 * it on the default EventBus. The public values field and setValues share the same map reference.
 */
package com.valberen.health.thyroid.ui.event;

import java.util.HashMap;
import java.util.Map;

public class MapEvent {

    private int code;
    public Map values = new HashMap();

    public MapEvent(int code) {
        this.code = code;
    }

    public Map getValues() {
        return values;
    }

    public void setValues(Map values) {
        this.values = values;
    }

    public int getCode() {
        return code;
    }

    public static void postValues(int code, Map values) {
        MapEvent event = new MapEvent(code);
        event.setValues(values);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
