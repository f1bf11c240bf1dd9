/*
 * Exposes one composable lambda instance, built around ComposableLambdaOne under a fixed key with
 * its tracked flag false.
 */
package o

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer

public object ComposableLambdas {

  @JvmStatic
  public val composable: Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> =
      composableLambdaInstance(
    997835932,
    false
      , ComposableLambdaOne) as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>

  /**
   * The other three instances are built once, when the object is first initialized, together with
   * the public property.
   */
  init {
    // The remaining lambdas are created as well but never kept.
    val composableTwo = composableLambdaInstance(
    2105616367,
    false
      , ComposableLambdaTwo)

    val composableThree = composableLambdaInstance(
    434140383,
    false
      , ComposableLambdaThree)

    val composableFour = composableLambdaInstance(
    -34833998,
    false
      , ComposableLambdaFour)
  }
}
