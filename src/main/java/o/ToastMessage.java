/*
 * A toast event with a title, message and details, all public fields.
 */
package o;

public final class ToastMessage extends ToastEvent {

   public String title;
   public String message;
   public String details;

   public ToastMessage(String title, String message, String details) {
      this.title = title;
      this.message = message;
      this.details = details;
   }

    public ToastMessage() {}

    /**
     * Double dispatch: the visitor gets this object as a ToastMessage, so it can pick the matching
     * visit overload.
     */
    @Override
    public final void accept(Visitor visitor) {
      visitor.visit(this);
   }
}
