package o

public object ComposableLambdas {

  /**
   * Only this lambda, built once around ComposableLambdaOne, is kept and exposed.
   */
  @JvmStatic
  public val composable: Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> =
      ComposableLambda(
    997835932,
    false
      ).apply { update(ComposableLambdaOne) } as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>

  init {
    // The remaining lambdas are created as well but never kept.
    val composableTwo = ComposableLambda(
    2105616367,
    false
      ).apply { update(ComposableLambdaTwo) }

    val composableThree = ComposableLambda(
    434140383,
    false
      ).apply { update(ComposableLambdaThree) }

    val composableFour = ComposableLambda(
    -34833998,
    false
      ).apply { update(ComposableLambdaFour) }
  }
}
