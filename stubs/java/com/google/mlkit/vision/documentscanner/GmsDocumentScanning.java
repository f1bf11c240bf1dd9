package com.google.mlkit.vision.documentscanner;

/**
 * Stand-in for ML Kit's document scanner entry point (Google Play services), which no registry
 * serves and which needs the device's Play services: it hands out a scanner that reports that no
 * scanner is available. Only the members the app calls are here.
 */
public final class GmsDocumentScanning {
    private GmsDocumentScanning() {}

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
