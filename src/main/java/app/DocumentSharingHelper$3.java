/*
 * Passes the outcome of an asynchronous task to a DocumentSharingController: an error calls
 * onSharingError, and a success casts the result to a Uri and hands it to onSharingFinished.
 */
package app;

import android.net.Uri;

import com.pspdfkit.document.sharing.DocumentSharingController;

public final class DocumentSharingHelper$3 extends com.pspdfkit.internal.tn {
    private DocumentSharingController controller;

    public DocumentSharingHelper$3(DocumentSharingController documentSharingController) {
        this.controller = documentSharingController;
    }

    @Override
    public final void onError(Throwable th) {
        this.controller.onSharingError();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.controller.onSharingFinished((Uri) obj);
    }
}
