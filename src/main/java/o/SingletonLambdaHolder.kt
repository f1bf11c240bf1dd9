package o

object SingletonLambdaHolder {
    @JvmStatic
    val composableLambda: (ComposerScope, Int) -> Unit =
        TrackedLambda(-1741544742, false).apply {
            // With changed 6, changed and 0xb is 2, so the group may be skipped; with 3 it is 3.
            update { composer: ComposerScope, changed: Int ->
                // skip the group when nothing changed and the composer allows skipping
                if ((changed and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                }
            }
        } as (ComposerScope, Int) -> Unit
}
