package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.TemplateRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One entry of a nav doc's "filters": the title template, the template that gives a row's choice
 * values, or a fixed list of values, and whether the group starts collapsed. A reset entry adds no
 * filter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String titleTemplate;
    @JsonProperty("value")
    private String valueTemplate;
    @JsonProperty("values")
    private List<String> predefinedValues = new ArrayList<>();
    @JsonProperty("separator")
    private String separator = ",";
    @JsonProperty("collapsed")
    private boolean collapsed;
    @JsonProperty("reset")
    private boolean reset;

    public String getTitleTemplate() {
        return titleTemplate;
    }

    public List<String> getPredefinedValues() {
        return predefinedValues != null ? predefinedValues : new ArrayList<>();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isReset() {
        return reset;
    }

    /**
     * The row's value template rendered against the row's data and split at the separator; blank
     * parts are dropped. A row with no value gives an empty list.
     */
    public List<String> getRenderedFilterChoiceValuesForRow(Map<String, Object> rowData) {
        final List<String> values = new ArrayList<>();
        final String rendered = TemplateRenderer.render(valueTemplate, rowData);
        for (String part : separator == null || separator.isEmpty() ? new String[]{rendered} : rendered.split(java.util.regex.Pattern.quote(separator))) {
            if (!part.trim().isEmpty()) {
                values.add(part.trim());
            }
        }
        return values;
    }
}
