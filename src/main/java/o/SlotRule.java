/*
 * A repeatable rule that owns a Slot and points either at the cursor's current request, once the
 * slot has content, or at offset positions past the cursor's offset once its count reaches offset.
 */
package o;

public final class SlotRule extends RequestRule {
  private final Slot slot = new Slot();
  private int offset;
  private boolean failed;

  public SlotRule(int offset) {
    this.offset = offset;
  }

  @Override public boolean onRequest(Request request) {
    // failed comes from the last match: if it saw a FailedRequest or Slot, the slot's request is
    // taken and disabled when Cancelable.
    if (failed) {
      Request temp = slot.take();
      if (temp instanceof Cancelable) {
        ((Cancelable) temp).enabled = false;
      }
    }
    return true;
  }

  @Override public Request getSlot() {
    return slot;
  }

  @Override public Match match(Cursor cursor) {
    if (cursor.hasRequest()) {
      if (slot.content != null) {
        Request request = cursor.getHolder().getRequest();
        failed = request instanceof FailedRequest || request instanceof Slot;
        return new Pointer(cursor.getRequestIndex(), -1, false);
      }
    } else if (cursor.getCount() >= offset) {
      // For example, with offset 3, count 5 and cursor offset 10, this points at position 13.
      return new Pointer(-1, cursor.getOffset() + offset, false);
    }
    return null;
  }

  @Override public boolean isRepeatable() {
    return true;
  }
}
