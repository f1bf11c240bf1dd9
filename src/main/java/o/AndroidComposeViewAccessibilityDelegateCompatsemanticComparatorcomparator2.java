/*
 * Interface with no methods of its own; it only declares the empty nested interface
 * native_onBookmarkMouseUpEvent.
 */
package o;

public interface AndroidComposeViewAccessibilityDelegateCompatsemanticComparatorcomparator2 {

    interface native_onBookmarkMouseUpEvent {
    }
}
