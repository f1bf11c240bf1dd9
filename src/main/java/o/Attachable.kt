/*
 * Declares one callback that hands an Android Context to an implementer.
 */
package o

import android.content.Context

interface Attachable {
    fun attach(context: Context)
}
