package com.google.mlkit.vision.documentscanner;

/**
 * Stand-in for the options of ML Kit's document scanner (Google Play services), which no registry
 * serves: it keeps the result formats asked for; the gallery, page limit and mode are for the
 * scanner, which never opens. Only the members the app calls are here.
 */
public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;

    private final int[] resultFormats;

    private GmsDocumentScannerOptions(int[] resultFormats) {
        this.resultFormats = resultFormats;
    }

    public static class Builder {
        private int[] resultFormats = {RESULT_FORMAT_JPEG};

        public Builder setResultFormats(int resultFormat, int... moreFormats) {
            resultFormats = new int[moreFormats.length + 1];
            resultFormats[0] = resultFormat;
            System.arraycopy(moreFormats, 0, resultFormats, 1, moreFormats.length);
            return this;
        }

        public Builder setGalleryImportAllowed(boolean allowed) {
            return this;
        }

        public Builder setPageLimit(int limit) {
            return this;
        }

        public Builder setScannerMode(int mode) {
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(resultFormats);
        }
    }
}
