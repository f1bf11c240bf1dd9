/*
 * Represents one activation of a scope. Constructing it makes it the registry's current entry and
 * notifies listeners, and close puts back the entry that was current before. Entries chain through
 * previous, and depth counts the nesting level. A shared reference count decides when an owned
 * owner is released.
 */
package o;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScopeEntry implements ScopeLease, DepthTracked {

  private final ScopeRegistry registry;
  private final AtomicInteger refCount;
  private final int depth;
  private final DepthTracked previous;
  private final ScopeProvider provider;
  private final ScopeBinding binding;
  private final AtomicBoolean closed = new AtomicBoolean(false);
  private final Guard guard;
  private final ScopeOwner owner;
  private final boolean ownsOwner;

  public final class Guard implements Closeable {

    private AtomicBoolean closed;

    @Override
    public final void close() {
      // Unsupported: always throws
      throw null;
    }
  }

  /**
   * The count starts at 1, so the first close brings it to 0.
   */
  ScopeEntry(ScopeRegistry registry, ScopeOwner owner, boolean ownsOwner, ScopeProvider binding) {
    this(registry, new AtomicInteger(1), owner, ownsOwner, binding);
  }

  private ScopeEntry(ScopeRegistry registry, AtomicInteger refCount, ScopeOwner owner,
      boolean ownsOwner, ScopeProvider binding){
    this.registry = registry;
    this.refCount = refCount;
    this.guard = null;
    this.owner = owner;
    this.ownsOwner = ownsOwner;
    this.provider = binding;
    ScopeState state = owner.state;
    this.binding = binding.binding();
    // Saves the prior current entry for close; a root entry gets depth 0, and one opened inside it
    // gets depth 1.
    final DepthTracked current = ScopeRegistry.current.get();
    this.previous = current;
    ScopeRegistry.current.set(this);
    this.depth = previous != null ? previous.depth() + 1 : 0;
    for (ScopeListener listener : registry.listeners) {
      listener.afterScopeActivated();
    }
  }

  @Override
  public final void close() {
    // Releases the owner only at count zero and only if ownsOwner; listeners hear of the close in
    // every case.
    if (refCount.decrementAndGet() == 0) {
      if (ownsOwner) owner.release();
    }

    for (ScopeListener listener : registry.listeners) {
      listener.afterScopeClosed();
    }
    // If another entry became current in the meantime, the current entry is left as it is.
    if (ScopeRegistry.current.get() == this) {
      ScopeRegistry.current.set(previous);
      if (previous != null) {
        for (ScopeListener listener : registry.listeners) {
          listener.afterScopeActivated();
        }
      }
    }
  }

  @Override
  public final int depth() {
    return depth;
  }

  @Override
  public final String toString() {
    return super.toString() + "->"  + owner;
  }

  @Override
  public final Owned owner() {
    return owner;
  }
}
