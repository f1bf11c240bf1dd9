package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the result of ML Kit's document scanner (Google Play services), which no registry
 * serves. The stand-in scanner never starts (see GmsDocumentScanner), so no activity result
 * carries a scan: reading one gives null. Only the members the app calls are here.
 */
public class GmsDocumentScanningResult {
    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
        return null;
    }

    public List<Page> getPages() {
        return pages;
    }

    /** One scanned page, as an image file. */
    public static class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
