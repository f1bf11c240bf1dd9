package o;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A class for storing and retrieving arbitrary values by key.
 * Values remain in the cache as long as the cache
 * has not reached its {@link #getMaxSize() memory limit}, otherwise the
 * Least Recently Used values is evicted.
 * <p/>
 * <P>The maximum size limit and the size of the individual items must use the same units.
 */
public class LruCache<T, Y> {
  /**
   * Access order (true): get and put move a key to the end, so iteration starts at the least
   * recently used entry.
   */
  private final Map<T, CacheEntry<Y>> map = new LinkedHashMap<>(100, 0.75f, true);
  private final long initialMaxSize;

  private long maxSize;
  private long size;

  /**
   * Constructor for LruCache.
   *
   * @param size The maximum size of the cache, the units must match the units used in {@link #sizeOf(Object)}
   */
  public LruCache(long size) {
    // The starting limit is kept apart from maxSize.
    this.initialMaxSize = size;
    this.maxSize = size;
  }

  /**
   * Returns the current maximum size of the cache.
   *
   * @return The current maximum size of the cache.
   */
  public final long getMaxSize() {
    synchronized (this) {
      return maxSize;
    }
  }

  /**
   * Returns the value for the given key if it is present in the cache or null if it is not present.
   *
   * @param key The non-null key whose value should be returned.
   * @return The existing value for the given key, or null if no value is present
   */
  public final Y get(T key) {
    synchronized (this) {
      CacheEntry<Y> entry = map.get(key);
      return entry != null ? entry.value : null;
    }
  }

  /**
   * Adds the given key value pair to the cache and returns any previous value.
   *
   * @param key   The key to add the value under
   * @param value The value to add
   * @return The previous value added for this key, or null if none was added
   */
  public final Y put(T key, Y value) {
    Y result = null;
    synchronized (this) {
      int itemSize = sizeOf(value);
      // An item at least as large as the limit is not stored: with maxSize 10, a size of 10 is
      // rejected, passed to entryEvicted, and put returns null.
      if (itemSize >= maxSize) {
        entryEvicted(key, value);
      } else {
        // A null value adds no size and maps the key to null.
        if (value != null) {
          this.size += itemSize;
        }

        CacheEntry<Y> old = map.put(key, value == null ? null : new CacheEntry<>(value, itemSize));

        // Replacing a value subtracts the old size; entryEvicted fires only if the value differs.
        if (old != null) {
          this.size -= old.size;

          if (!old.value.equals(value)) {
            entryEvicted(key, old.value);
          }
        }
        // The new entry is the most recent, so older entries are evicted first.
        trimToSize(maxSize);
        if (old != null) {
          result = old.value;
        }
      }
    }

    return result;
  }

  /**
   * Removes the given key and its associated value from memory and returns the removed value if it is present or
   * null if it is not present.
   *
   * @param key The key to remove.
   * @return The removed value if one is present.
   */
  public final Y remove(T key) {
    synchronized (this) {
      // Removal does not call entryEvicted.
      CacheEntry<Y> value = map.remove(key);
      if (value != null) {
        this.size -= value.size;
        return value.value;
      }
    }

    return null;
  }

  /**
   * Clears all values from the cache.
   */
  public final void evictAll() {
    // Trimming to 0 passes every entry to entryEvicted.
    trimToSize(0L);
  }

  /**
   * Evicts least recently used entries until the total size is no more than the given size.
   */
  protected final void trimToSize(long size) {
    synchronized (this) {
      while (this.size > size) {
        Iterator<Map.Entry<T, CacheEntry<Y>>> iterator = map.entrySet().iterator();
        // The first entry in access order is the least recently used one.
        Map.Entry<T, CacheEntry<Y>> last = iterator.next();
        CacheEntry<Y> toRemove = last.getValue();
        this.size -= toRemove.size;
        T key = last.getKey();
        iterator.remove();
        entryEvicted(key, toRemove.value);
      }
    }
  }

  /**
   * Called when an entry is removed from the cache.
   * <p>
   * Subclasses can override this method to act on their own when the entry is removed from the cache
   * <p/>
   *
   * @param key   The key of the entry removed.
   * @param value The value of the entry removed.
   */
  protected void entryEvicted(T key, Y value) {
    // optional Override
  }

  /**
   * Returns the size of the given object in the size units of this cache.
   * <p>
   * The default implementation returns 1 for every item.
   *
   * @param object The object to get the size of.
   * @return A size >= 0 in the units matching the units used for {@code maxSize}
   */
  public int sizeOf(Y object) {
    // With the default of 1, maxSize counts entries.
    return 1;
  }

  static final class CacheEntry<Y> {
    final Y value;
    final int size;

    CacheEntry(Y value, int size) {
      this.value = value;
      this.size = size;
    }
  }
}
