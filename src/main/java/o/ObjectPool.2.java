/*
 * Contract for a pool of reusable objects. acquire may throw, and release reports through its
 * return value whether the object was taken back.
 */
package o;

public interface ObjectPool<T> {

  boolean isEmpty();
  T acquire() throws Exception;
  boolean release(T o);
  void clear();
}
