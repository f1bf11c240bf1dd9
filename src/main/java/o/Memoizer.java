/*
 * Computes a value per key with create once and caches it, null results included, with the map
 * locked throughout.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public abstract class Memoizer<K, V>
{
	private final Map cache = new HashMap();
	
	protected abstract V create(K key);
	
	public V get(K key)
	{
		synchronized (cache)
		{
			if (cache.containsKey(key))
			{
				return (V) cache.get(key);
			}
			
			V value = create(key);
			cache.put(key, value);
			
			return value;
		}
	}
}
