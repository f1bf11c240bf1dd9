package com.prirero.android.cardblock.elements.text;

import com.fasterxml.jackson.annotation.JsonCreator;

/** A text's font style by its name ("bold", "bold_italic", ...); another name gives UNKNOWN. */
public enum TextElementStyleType {
    NORMAL, BOLD, ITALIC, BOLD_ITALIC, UNKNOWN;

    @JsonCreator
    public static TextElementStyleType fromString(String value) {
        for (TextElementStyleType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
