/*
 * Receives scroll commands: relative, absolute, to either end, fling and stop.
 */
package o;

public interface ScrollListener {

   public void scrollBy(long dy);

   public void scrollTo(long yPosition);

   public void scrollToTop();

   public void scrollToBottom();

   public void fling();

   public void stop();
}
