/*
 * Forwards every event from an observed component to the holder's callback by calling trigger(),
 * whatever the component and event were.
 */
package app;

public final class ComponentEventForwarder
implements ObservedComponent.Listener {
    public final CallbackHolder holder;

    @Override
    public final void onComponentEvent(ObservedComponent component, ComponentEvent event) {
        this.holder.callback.trigger();
    }

    public ComponentEventForwarder(CallbackHolder callbackHolder) {
        this.holder = callbackHolder;
    }
}
