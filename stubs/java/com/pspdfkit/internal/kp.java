package com.pspdfkit.internal;

import android.os.Looper;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves): only what the app calls. The library's check that UI state changes on the main thread. */
public final class kp {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Must be called on the main thread.");
    }
}
