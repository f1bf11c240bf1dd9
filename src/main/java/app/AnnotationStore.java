package app;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.AnnotationZIndexMove;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Stores annotations and their state.
 */
public interface AnnotationStore {
    /**
     * Interface fields are static and final, so this runs once, when the interface is initialized.
     */
    boolean annotationTypesLoaded = loadAnnotationTypes();

    static boolean loadAnnotationTypes() {
        // The returned set is discarded; the call exists to load every AnnotationType constant up
        // front.
        EnumSet.allOf(AnnotationType.class);
        return true;
    }

    /**
     * Listener for changes of annotations.
     */
    interface AnnotationUpdatedListener {
        /**
         * Called when an annotation has been updated.
         *
         * @param annotation the annotation that has been updated.
         */
        void onAnnotationUpdated(AnnotationItem annotation);

        /**
         * Called when an annotation has been removed.
         *
         * @param annotation the annotation that has been removed.
         */
        void onAnnotationRemoved(AnnotationItem annotation);

        /**
         * Called when an annotation has been added.
         *
         * @param annotation the annotation that has been added.
         */
        void onAnnotationCreated(AnnotationItem annotation);

        /**
         * Called when an annotation's z-order has been changed.
         *
         * @param pageIndex         The page index where annotation was moved.
         * @param oldZOrder         Older z-order.
         * @param currentAnnotation New z-order.
         */
        void onAnnotationZOrderChanged(int pageIndex, List<AnnotationItem> oldZOrder, List<AnnotationItem> currentAnnotation);
    }

    /**
     * Non-blocking counterpart of getZIndex, delivering the annotation's z-index as a single
     * result.
     */
    SingleResult<Integer> getZIndexAsync(
            final AnnotationItem annotation);

    /**
     * Blocking variant of getZIndexAsync; returns the annotation's current z-index on its page.
     */
    int getZIndex(
            final AnnotationItem annotation);

    /**
     * Moves the annotation to an absolute z-index; the result completes when the move has finished
     * or failed.
     */
    CompletionResult moveAnnotationAsync(final AnnotationItem annotation,
                                         final int newZIndex);

    /**
     * Variant that takes an AnnotationZIndexMove instead of an absolute index; it also completes
     * once the move has been applied.
     */
    CompletionResult moveAnnotationAsync(final AnnotationItem annotation,
                                         AnnotationZIndexMove zIndexMove);

    /**
     * Adds an annotation to the page.
     *
     * @param annotation Annotation to add to the document.
     */
    void addAnnotationToPage(AnnotationItem annotation);

    /**
     * Non-blocking form of addAnnotationToPage; the result signals completion or failure of the
     * add.
     */
    CompletionResult addAnnotationToPageAsync(final AnnotationItem annotation);

    /**
     * Removes an annotation from the page.
     *
     * @param annotation Annotation to remove.
     */
    void removeAnnotationFromPage(AnnotationItem annotation);

    /**
     * Non-blocking form of removeAnnotationFromPage; the result signals completion or failure of
     * the removal.
     */
    CompletionResult removeAnnotationFromPageAsync(final AnnotationItem annotation);

    /**
     * @return Returns all annotations of the requested types.
     */
    List<AnnotationItem> getAllAnnotationsOfType(final EnumSet<AnnotationType> types);

    /**
     * @param pageIndex 0-based page index to get the annotations for.
     * @return a list of annotations for the page specified.
     */
    List<AnnotationItem> getAnnotations(int pageIndex);

    /**
     * @return a list of annotations.
     */
    List<AnnotationItem> getAnnotations(
            Collection<Integer> annotationIds);

    /**
     * @param pageIndex 0-based page index to get the annotations for.
     * @return an observable which emits the list of annotations.
     */
    Observable<List<AnnotationItem>> getAnnotationsAsync(int pageIndex);

    /**
     * @return an observable which emits the list of annotations.
     */
    Observable<List<AnnotationItem>> getAnnotationsAsync(Collection<Integer> annotationIds);

    /**
     * @return an observable which emits all annotations of the requested types.
     */
    Observable<AnnotationItem> getAllAnnotationsOfTypeAsync(final EnumSet<AnnotationType> types);

    /**
     * Asynchronously loads a part of the annotations of the requested types.
     *
     * @param annotationTypes is a requested annotation types.
     * @param startIndex      is a 0-based start index.
     * @param endIndex        is a 0-based end index.
     * @return an observable which emits the requested annotations.
     */
    Observable<AnnotationItem> getAllAnnotationsOfTypeAsync(final EnumSet<AnnotationType> annotationTypes,
                                                           final int startIndex,
                                                           final int endIndex);

    /**
     * @param pageIndex      0-based page index to get the annotations for.
     * @param annotationUuid uuid of the annotation.
     * @return the result of looking up the annotation.
     */
    LookupResult<AnnotationItem> getAnnotationAsync(final int pageIndex, final int annotationUuid);

    /**
     * @return whether there are unsaved changes.
     */
    boolean hasUnsavedChanges();

    /**
     * Adds a listener for changes of annotation.
     *
     * @param annotationUpdatedListener Listener called.
     */
    void addOnAnnotationUpdatedListener(AnnotationUpdatedListener annotationUpdatedListener);

    /**
     * Removes a listener for changes of annotation.
     *
     * @param annotationUpdatedListener Listener called.
     */
    void removeOnAnnotationUpdatedListener(AnnotationUpdatedListener annotationUpdatedListener);
}
