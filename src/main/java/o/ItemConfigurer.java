/*
 * Fills a layout spec from the Layout stored in a holder, or from an empty config and the default
 * level when none is stored. It then sets the size, an item key and the priority from a
 * LayoutEvent built over the holder.
 */
package o;

import androidx.camera.core.impl.Config;

class ItemConfigurer implements Layout.Configurer {
    static final ItemConfigurer INSTANCE = new ItemConfigurer();

    @Override
    public void configure(Holder<?> initial, Layout.Spec spec) {
        Layout targetLayout = initial.get((Layout) null);
        Config config = ConfigBundle.emptyBundle();
        int level = Layout.defaults().getLevel();
        if (targetLayout != null) {
            level = targetLayout.getLevel();
            spec.setName(targetLayout.getName());
            config = targetLayout.getConfig();
        }
        spec.config = ConfigSupport.create(config);
        LayoutEvent event = new LayoutEvent(initial);
        spec.size = event.resolve(level);
        TypeKey override = TypeKey.of(event.key(KeyUtils.defaultKey()));
        // This check stops the same key from being added twice when configure runs again on one
        // spec.
        if (!spec.items.contains(override)) {
            spec.items.add(override);
        }
        spec.setPriority(event.getPriority());
    }
}
