package com.prirero.android.helpers;

/**
 * The colours of the contrast (dark/light) appearance; ContrastModeHelper gives their values.
 */
public enum ContrastModeColor {
    Primary, Foreground1, Foreground2, Background1, Background2, Background3, Background4, Background5
}
