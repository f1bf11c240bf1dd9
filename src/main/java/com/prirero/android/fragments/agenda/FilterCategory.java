/*
 * Holds one agenda filter: its field, label, display mode and option list, where each option
 * carries its own selected flag. The category and its options are Serializable. copy() gives a
 * deep copy, so a screen can toggle options on the copy while the original keeps its state. The
 * enum constants map the JSON strings "list" and "tags".
 */
package com.prirero.android.fragments.agenda;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A filter of the agenda (a field and its options), shown as a list of switches or as tags. */
public class FilterCategory implements Serializable {
    /**
     * The serial version is fixed, so a stored or passed form still reads after compatible
     * changes; changing it makes earlier forms fail to read.
     */
    private static final long serialVersionUID = 1L;

    public enum FilterCategoryMode {
        @JsonProperty("list") List,
        @JsonProperty("tags") Tags
    }

    protected String label;
    protected String field;
    /**
     * A category whose mode is never set shows as a list.
     */
    protected FilterCategoryMode mode = FilterCategoryMode.List;
    protected List<FilterOption> options = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public String getField() {
        return field;
    }

    public FilterCategoryMode getMode() {
        return mode;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    /** A copy whose options can be selected without changing this category's. */
    public FilterCategory copy() {
        FilterCategory copy = new FilterCategory();
        copy.label = label;
        copy.field = field;
        copy.mode = mode;
        // Each option is copied on its own, so setSelected on the copy leaves this category's
        // options unchanged; the strings are shared, as Java strings cannot change.
        for (FilterOption option : options) {
            copy.options.add(option.copy());
        }
        return copy;
    }

    /** One value of the filter, with the colours of its tag. */
    public static class FilterOption implements Serializable {
        private static final long serialVersionUID = 1L;

        protected String label;
        protected String value;
        protected String fontColor;
        protected String backgroundColor;
        protected boolean selected;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        FilterOption copy() {
            FilterOption copy = new FilterOption();
            copy.label = label;
            copy.value = value;
            copy.fontColor = fontColor;
            copy.backgroundColor = backgroundColor;
            copy.selected = selected;
            return copy;
        }
    }
}
