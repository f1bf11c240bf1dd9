/*
 * A diagnostics event holding one destination, with a fixed text form.
 */
package o

import com.prirero.android.ui.diagnostics.Destination

data class Navigation(val destination: Destination) : DiagnosticsEvent() {
    override fun toString(): String = "Navigation(destination=$destination)"
}
