/*
 * A Boolean semantics key whose merge keeps the parent's value and ignores the child's.
 */
package o

import androidx.compose.ui.semantics.SemanticsPropertyKey

object TestTagsAsResourceIdHolder {
    @JvmStatic
    val testTagsAsResourceId = SemanticsPropertyKey<Boolean>("TestTagsAsResourceId") { parentValue, _ -> parentValue }
}
