package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

/**
 * Stand-in for ML Kit's document scanner client (a Google Play services activity), which no
 * registry serves and which this build has no device for: the intent that would start the
 * scanner is never made, and the task fails with MlKitException.UNAVAILABLE.
 */
public class GmsDocumentScanner {
    GmsDocumentScanner(GmsDocumentScannerOptions options) {}

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        return Tasks.forException(
            new MlKitException("No document scanner is available", MlKitException.UNAVAILABLE));
    }
}
