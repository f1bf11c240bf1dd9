/*
 * Binds an item holder by driving the controller through a fixed call sequence.
 */
package o;

public final class ItemBinder implements UnbindController.Binder<ItemHolder> {
    @Override
    public final void bind(UnbindController unbindController, ItemHolder itemHolder) {
        unbindController.prepare();
        // Position is read before detach, so recycle receives the value from before the holder is
        // detached.
        int position = unbindController.getPosition();
        unbindController.detach(itemHolder);
        unbindController.recycle(itemHolder, position);
        unbindController.release(itemHolder);
    }
}
