/*
 * Notification action that casts each target to Builder and binds the stored icon under the stored
 * key. A target of any other type throws ClassCastException.
 */
package app;

public final class BuilderConsumer implements ListenerNotifier.Consumer {
    
    public final Builder.Key key;
    public final Icon icon;
    
    public BuilderConsumer(final Builder.Key key, final Icon icon) {
        this.key = key;
        this.icon = icon;
    }
    
    @Override
    public final void accept(final Object target) {
        final Builder.Key key = this.key;
        final Icon icon = this.icon;
        ((Builder) target).bind(key, icon);
    }
}
