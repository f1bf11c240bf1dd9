/*
 * A shared no-op callback: invoking it does nothing and returns Unit.
 */
package o

object EmptyAction : () -> Unit {
  override fun invoke() = Unit
}
