/*
 * Hands each accepted list of drawable providers to the holder's current target, and does nothing
 * while the holder has no target.
 */
package o;

import java.util.List;

public final class ListConsumer implements ValueConsumer {

    private DrawableProviderTargetHolder holder;

    @Override // o.ValueConsumer
    public final void accept(Object obj) {
        // The target is read from the holder on every call, so a target attached after
        // construction still receives later lists.
        DrawableProviderTargetHolder targetHolder = this.holder;
        List list = (List) obj;
        DrawableProviderTarget target = targetHolder.target;
        if (target != null) {
            target.setDrawableProviders(list);
        }
    }

    public ListConsumer(DrawableProviderTargetHolder holder) {
        this.holder = holder;
    }
}
