/*
 * Pairs an index with a message, printed as "index: message".
 */
package o;

public final class IndexedMessage {

    private int index;
    private String message;

    IndexedMessage(int index, String message) {
        this.index = index;
        this.message = message;
    }

    /**
     * Formats the message with String.format first, so a pattern "%d items" with argument 3 is
     * stored as "3 items".
     */
    IndexedMessage(int index, String message, Object... args) {
        this.message = String.format(message, args);
        this.index = index;
    }

   @Override
   public final String toString() {
      return index + ": " + message;
   }
}
