package com.pspdfkit.internal;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. The library's argument check. */
public final class ik {
    public static void a(Object value, String name) {
        if (value == null) throw new IllegalArgumentException(name + " may not be null.");
    }
}
