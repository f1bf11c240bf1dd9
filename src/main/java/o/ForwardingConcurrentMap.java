/*
 * Extends Guava's ForwardingMap so that the four atomic ConcurrentMap operations also pass
 * straight to the delegate. Subclasses supply that delegate as a ConcurrentMap. Each operation is
 * a single delegate call, so its atomicity is whatever the delegate provides.
 */
package o;

import com.google.common.collect.ForwardingMap;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;

public abstract class ForwardingConcurrentMap<K, V> extends ForwardingMap<K, V> implements ConcurrentMap<K, V> {
    @Override
    public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
        return delegate().remove(key, value);
    }

    @Override
    @CheckForNull
    public V replace(K key, V value) {
        return delegate().replace(key, value);
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        return delegate().replace(key, oldValue, newValue);
    }

    @Override
    @CheckForNull
    public V putIfAbsent(K key, V value) {
        return delegate().putIfAbsent(key, value);
    }

    /**
     * Both this method and delegateObject return the same delegate, typed as a plain Map or an
     * Object for code that expects those types.
     */
    protected Map<K, V> delegateMap() {
        return delegate();
    }

    /**
     * The narrowed ConcurrentMap return type lets remove, replace and putIfAbsent above call the
     * concurrent overloads without a cast.
     */
    protected abstract ConcurrentMap<K, V> delegate();

    protected Object delegateObject() {
        return delegate();
    }
}
