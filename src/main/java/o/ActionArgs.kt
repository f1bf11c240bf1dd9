/*
 * Pairs an integer action id with an optional Bundle of arguments.
 */
package o

import android.os.Bundle

interface ActionArgs {
    val actionId: Int
    val arguments: Bundle?
}
