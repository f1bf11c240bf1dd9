/*
 * Reports two float metrics by reading them from the current value of the delegate source. That
 * source is the default until it is reassigned.
 */
package o;

public final class TagElementConfig implements ElementMetrics {
    public ConfigOwner native_onBookmarkMouseUpEvent;
    public MetricsSource delegate = (MetricsSource) DefaultMetricsSource.INSTANCE;

    @Override
    public final float primaryValue() {
        return delegate.current().primaryValue();
    }

    @Override
    public final float secondaryValue() {
        return delegate.current().secondaryValue();
    }
}
