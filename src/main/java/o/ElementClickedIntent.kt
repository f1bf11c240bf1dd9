/*
 * Data-class intent wrapping one DiagnosticsKey, so two instances are equal when their keys are.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

public data class ElementClickedIntent(val key: DiagnosticsKey) : IntentBase()
