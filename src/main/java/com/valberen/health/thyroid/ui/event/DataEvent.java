/*
 * Event with a type code and one of three payloads: a value map, a name or an id. Each static
 * helper creates a fresh event, sets just its own payload and posts it on the default EventBus, so
 * the other fields keep their defaults of an empty map, a null name and an id of 0.
 * CategoryListFragment reads the name of type 103 events as its new group.
 */
package com.valberen.health.thyroid.ui.event;

import java.util.HashMap;
import java.util.Map;

public class DataEvent {

    private int type;
    private String name;
    private long id;
    private Map values = new HashMap();

    public DataEvent(int type) {
        this.type = type;
    }

    public Map getValues() { return values; }

    /**
     * Keeps the caller's map reference itself, so later changes by the caller are visible to
     * subscribers.
     */
    public void setValues(Map values) { this.values = values; }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static void postValues(int type, Map values){
        DataEvent event = new DataEvent(type);
        event.setValues(values);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    public static void postName(int type, String name){
        DataEvent event = new DataEvent(type);
        event.setName(name);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    public static void postId(int type, long id){
        DataEvent event = new DataEvent(type);
        event.setId(id);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
