/*
 * Declares one no-argument callback, onBookmarkMouseUpEvent, that returns a boolean.
 */
package o;

public interface BookmarkMouseUpListener {

    boolean onBookmarkMouseUpEvent();

}
