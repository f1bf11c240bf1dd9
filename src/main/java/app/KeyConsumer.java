/*
 * Notification action that casts each target to Builder and unbinds the stored key from it.
 */
package app;

public final class KeyConsumer implements ListenerNotifier.Consumer {
    
    public final Builder.Key key;
    public final Tag tag;
    
    public KeyConsumer(final Builder.Key key, final Tag tag) {
        this.key = key;
        this.tag = tag;
    }
    
    @Override
    public final void accept(final Object target) {
        final Builder.Key key = this.key;
        ((Builder) target).unbind(key);
    }
}
