/*
 * Keeps one shared, empty composable lambda in a static field; its accessor hands that same field
 * to every caller.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
  object SessionCheckInFragmentKt {

    // Empty composable content: it only skips its group when nothing has changed
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(638768601, false) { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

    /**
     * Returns the mutable field itself, so any reassignment of lambda_1 changes what later callers
     * get.
     */
    fun `getLambda_1$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_1
    }
  }
}
