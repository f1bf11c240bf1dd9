package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of a NavDoc's toolbar: a button (title or image), a space (fixed width, or flexible when
 * the width is 0), or a segmented control; taps run the targets of its events.
 */
public class ToolbarItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum ToolbarItemType {
        Button, ImageButton, Space, SegmentedControl;

        /** Read ignoring case and underscores ("button", "image_button", ...). */
        @JsonCreator
        public static ToolbarItemType fromString(String value) {
            for (ToolbarItemType type : values()) {
                if (type.name().equalsIgnoreCase(value == null ? null : value.replace("_", ""))) {
                    return type;
                }
            }
            return null;
        }
    }

    /** One segment of a segmented control. */
    public static class SegmentedControlElement implements Serializable {
        private static final long serialVersionUID = 1L;

        protected String title;
        protected List<NavEvent> events = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<NavEvent> getEvents() {
            return events != null ? events : new ArrayList<>();
        }
    }

    protected ToolbarItemType itemType;
    protected String title;
    protected String image;
    protected int width;
    protected List<NavEvent> events = new ArrayList<>();
    protected List<SegmentedControlElement> elements = new ArrayList<>();

    public ToolbarItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public List<NavEvent> getEvents() {
        return events != null ? events : new ArrayList<>();
    }

    public List<SegmentedControlElement> getElements() {
        return elements != null ? elements : new ArrayList<>();
    }
}
