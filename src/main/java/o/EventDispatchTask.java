/*
 * Builds an item from its host's source data and stores it under key 1028. It registers a
 * controller for that item under the same key, then commits the registry and notifies it of the
 * change.
 */
package o;

public final class EventDispatchTask implements java.lang.Runnable {
    public final ItemHost target;

    public EventDispatchTask(ItemHost itest) {
        this.target = itest;
    }

    @Override
    public final void run() {
        ItemHost itest = this.target;
        ItemSet.Item item = itest.createItem(itest.source.data);
        ItemController controller = new ItemController(item);
        itest.items.put(1028, item);
        ControllerRegistry registry = itest.registry;
        registry.register(1028, controller);
        registry.commit();
        itest.registry.notifyChanged();
    }
}
