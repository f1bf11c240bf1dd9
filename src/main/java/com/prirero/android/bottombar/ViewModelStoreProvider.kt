/*
 * Returns the viewModelStore of whatever ownerProvider yields, on each call.
 */
package com.prirero.android.bottombar

import o.createWithTime
import o.getLastReplayedLockedannotations

class ViewModelStoreProvider(
  private val ownerProvider: () -> Any?
) : () -> getLastReplayedLockedannotations {
  override fun invoke(): getLastReplayedLockedannotations = viewModelStore()

  /**
   * The cast fails with an exception unless ownerProvider returns a createWithTime.
   */
  fun viewModelStore(): getLastReplayedLockedannotations = (ownerProvider() as createWithTime).viewModelStore
}
