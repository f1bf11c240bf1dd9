/*
 * Declares a two-argument consumer whose single method may throw any checked exception.
 */
package o;

public interface Callback<T1, T2>
{
  void accept(T1 param1, T2 param2) throws Exception;
}
