/*
 * Groups listeners by integer key in a per-key set, created on first add, holding them only
 * through weak references.
 */
package o;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class WeakListenerRegistry {

  private SparseIntArray counts = new SparseIntArray();
  private HashMap<Integer, HashSet<WeakReference<Listener>>> listeners = new HashMap<>();

  public interface Listener {
  }

  public final void addListener(int key, Listener listener) {
    HashSet<WeakReference<Listener>> list = this.listeners.get(key);
    if (list == null) {
      list = new HashSet<>();
      listeners.put(key, list);
    }
    // Each add makes a new WeakReference, so the same listener added twice gives two entries.
    list.add(new WeakReference<>(listener));
  }
}
