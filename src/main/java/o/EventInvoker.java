/*
 * Adapts a ListenerNotifier.Action so each accepted target, cast to EventTarget, handles the
 * stored event and payload.
 */
package o;

public final class EventInvoker implements ListenerNotifier.Action {

  public final EventTarget.Event event;
  public final EventPayload safe;

  @Override
  public final void accept(Object target) {
    ((EventTarget) target).handle(event, safe);
  }

  public EventInvoker(
    EventTarget.Event event,
    EventPayload safe) {
    this.event = event;
    this.safe = safe;
  }
}
