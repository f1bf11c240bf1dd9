/*
 * Returns transform's result for the list item at a numeric index.
 */
package o

public class ListItemMapper(
  private val transform: Function1<kotlin.Any?, kotlin.Any?>,
  private val items: kotlin.collections.List<kotlin.Any?>
) : Function1<kotlin.Any?, kotlin.Any?> {
  /**
   * A non-Number index fails the cast, and 2.9 truncates to index 2.
   */
  public override operator fun invoke(index: kotlin.Any?): kotlin.Any? = transform
      .invoke(items[(index as Number).toInt()])
}
