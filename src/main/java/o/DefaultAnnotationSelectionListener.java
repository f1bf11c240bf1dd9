/*
 * Default listener for annotation selection events: the prepare step always returns true so the
 * selection proceeds, and the selected callback ignores its arguments.
 */
package o;

public class DefaultAnnotationSelectionListener implements AnnotationSelectionEvents.Listener {
    @Override public boolean onPrepareAnnotationSelection(
            SelectionController annotation,
            SelectableAnnotation clipData,
            boolean hasContext) {
        // Allow the selection by default.
        return true;
    }

    @Override public void onAnnotationSelected(SelectableAnnotation clipData, boolean menuActionSelected) {
        // Do nothing.
    }
}
