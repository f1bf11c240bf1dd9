package com.prirero.android.cardblock.elements;

/** Where a media-text element puts its image or side title. */
public enum CardElementPosition {
    LEFT, RIGHT, CENTER, UNKNOWN
}
