/*
 * Implements getCameraDistance with a bookmark mouse-up handler that does nothing.
 */
package o

object NoOpCallback : getCameraDistance {
    override fun native_onBookmarkMouseUpEvent() {}
}
