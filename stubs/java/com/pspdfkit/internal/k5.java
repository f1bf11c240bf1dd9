package com.pspdfkit.internal;

import android.graphics.Color;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. An ARGB int as the colour that an annotation keeps. */
public final class k5 {
    public static Color d(int argb) {
        return Color.valueOf(argb);
    }
}
