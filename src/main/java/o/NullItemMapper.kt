/*
 * A function that ignores its argument and always returns null.
 */
package o

public object NullItemMapper : Function1<Any?, Any?> {
  public override operator fun invoke(item: Any?): Any? = null
}
