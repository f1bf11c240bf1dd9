package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * What swiping a list row does: in which direction, the colour and icon shown under the row, and
 * the app script it runs.
 */
public class SwipeAction implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Direction {
        ANY, LEFT, RIGHT;

        /** Read ignoring case; an unknown direction is ANY. */
        @JsonCreator
        public static Direction fromString(String value) {
            for (Direction direction : values()) {
                if (direction.name().equalsIgnoreCase(value)) {
                    return direction;
                }
            }
            return ANY;
        }
    }

    protected Direction direction = Direction.ANY;
    protected String backgroundColor;
    protected String icon;
    protected String iconTint;
    protected AppScriptInfo action;

    public Direction getDirection() {
        return direction;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTint() {
        return iconTint;
    }

    public AppScriptInfo getAction() {
        return action;
    }
}
