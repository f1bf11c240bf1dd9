/*
 * Marks an owner as held by the current thread while a try-with-resources block runs, and frees it
 * on close.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;

final class ThreadLock implements Closeable {
  private ThreadOwner owner;

  ThreadLock(ThreadOwner owner) {
    this.owner = owner;
    Thread thread = Thread.currentThread();
    boolean bool = (ThreadOwner.getOwner(owner).getAndSet(thread) == null);
    // checkState throws IllegalStateException if the slot was already taken when it was swapped.
    Preconditions.checkState(bool);
  }

  @Override
  public final void close() {
    // The slot is cleared before release is called on the owner.
    ThreadOwner.getOwner(this.owner).set(null);
    this.owner.release();
  }
}
