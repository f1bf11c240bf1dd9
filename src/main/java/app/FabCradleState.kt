/*
 * Holds an id with an optional FabCradle radius and Bundle.
 */
package app

import android.os.Bundle

class FabCradleState(
    internal val id: Int,
    internal var radius: FabCradle? = null,
    @JvmField var bundle: Bundle? = null
)
