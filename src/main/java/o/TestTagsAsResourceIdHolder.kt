package o

import androidx.compose.ui.semantics.SemanticsPropertyKey as SemanticsKey

object TestTagsAsResourceIdHolder {
    /**
     * The merge lambda keeps the parent's value and ignores the child's.
     */
    @JvmStatic
    val testTagsAsResourceId = SemanticsKey<Boolean>("TestTagsAsResourceId") { parentValue, _ -> parentValue }
}
