/*
 * Holds an integer event code that is fixed at construction and can only be read afterwards.
 */
package com.valberen.health.thyroid.ui.event;

import java.util.HashMap;
import java.util.Map;

public class CodedEvent {

    private int code;
    private Map attributes = new HashMap();

    public CodedEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
