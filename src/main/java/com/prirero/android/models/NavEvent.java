package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

/**
 * An action a screen runs when something happens to it: "type" says when, "target" is the action
 * URI (or a template of it).
 */
public class NavEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum NavEventType {
        Tap, Success, Fail, LastPageTap;

        /** Read ignoring case ("tap", "success", ...). */
        @JsonCreator
        public static NavEventType fromString(String value) {
            for (NavEventType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    protected NavEventType type = NavEventType.Tap;
    protected String target;

    public NavEvent() {
    }

    public NavEvent(NavEventType type, String target) {
        this.type = type;
        this.target = target;
    }

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
