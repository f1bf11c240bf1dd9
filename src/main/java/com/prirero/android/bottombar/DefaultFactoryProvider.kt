/*
 * Supplies a setSelectionRange.effectTypeIsVoIP, calling ownerProvider on each invocation: the
 * owner's defaultViewModelProviderFactory when it is an EmailPinRequestData, otherwise the
 * fragment's.
 */
package com.prirero.android.bottombar

import androidx.fragment.app.Fragment
import o.EmailPinRequestData
import o.setSelectionRange

class DefaultFactoryProvider(
  private val ownerProvider: () -> Any?,
  private val fragment: Fragment,
) : () -> setSelectionRange.effectTypeIsVoIP {
  override fun invoke() = defaultFactory()

  fun defaultFactory(): setSelectionRange.effectTypeIsVoIP =
    (ownerProvider() as? EmailPinRequestData)?.defaultViewModelProviderFactory
    ?: fragment.defaultViewModelProviderFactory
}
