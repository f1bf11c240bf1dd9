package common;

import android.graphics.PointF;
import android.view.MotionEvent;

import o.PageAnnotation;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. Told when the viewer has opened its document, a page is tapped or another page opens. */
public interface DocumentListener {
    void onDocumentLoaded(DocumentSource document);

    /** True when the tap is consumed. */
    default boolean onPageClick(DocumentSource document, int pageIndex, MotionEvent event, PointF pagePosition, PageAnnotation clickedAnnotation) {
        return false;
    }

    default void onPageChanged(DocumentSource document, int pageIndex) {
    }

    /** The save listeners: the plain viewer saves nothing into the file, so it never tells them. */
    default void onDocumentSaved(DocumentSource document) {
    }

    default void onDocumentSaveFailed(DocumentSource document, Throwable throwable) {
    }

    default void onDocumentSaveCancelled(DocumentSource document) {
    }
}
