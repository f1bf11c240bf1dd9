package com.prirero.android.cardblock.elements.actions;

/** How an action shows: its icon, its label, both, or (with neither) not at all. */
public enum ActionElementType {
    ICON, LABEL, ICON_WITH_LABEL, UNKNOWN
}
