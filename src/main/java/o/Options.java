/*
 * Holds option-to-value pairs used as a cache key. Equality and hash come from the backing map,
 * and updateDigest feeds each option's key bytes and value into a MessageDigest through that
 * option's updater.
 */
package o;

import java.security.MessageDigest;

public final class Options implements Key {
    public final SimpleMap<Option<?>, Object> values = new SimpleArrayMap<>();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            // Keys and values are interleaved in the backing array: entry 1 uses slots 2 and 3.
            Option option = (Option) this.values.array[i << 1];
            Object obj = this.values.array[(i << 1) + 1];
            Option.CacheKeyUpdater cacheKeyUpdater = option.updater;
            // Key bytes are encoded once and cached on the option for later digests.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            cacheKeyUpdater.update(option.keyBytes, obj, messageDigest);
        }
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
