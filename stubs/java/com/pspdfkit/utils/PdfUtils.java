package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. */
public final class PdfUtils {
    /** The smallest rectangle that holds all of the given ones. */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = new RectF();
        for (RectF rect : rects) union.union(rect);
        return union;
    }
}
