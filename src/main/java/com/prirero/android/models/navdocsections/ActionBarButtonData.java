/*
 * Describes an action bar button bound from the JSON fields "type", "title" and "on". The button
 * is valid only when its type is "button", and its title comes from a rendered template.
 */
package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

import common.TemplateRenderer;

/**
 * Getter and setter detection is off, so Jackson binds only the annotated fields and never treats
 * getTitle or isValid as properties.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
public class ActionBarButtonData implements Serializable {
    private static final long serialVersionUID = -1719121215824605273L;

    private static final String validButtonType = "button";

    @JsonProperty("type")
    String mType;
    @JsonProperty("title")
    String mTitleTemplate;
    @JsonProperty("on")
    List<NavEvent> mNavEventSpecs;

    public boolean isValid() {
        // The comparison is case-sensitive, and a null or missing type is invalid.
        return validButtonType.equals(mType);
    }

    public String getTitle() {
        RenderValues values = new RenderValues();
        // This renders with an empty RenderValues, so the method supplies no values to the
        // template.
        return TemplateRenderer.render(mTitleTemplate, values);
    }

    public List<NavEvent> getNavEventSpecs() {
        return mNavEventSpecs;
    }
}
