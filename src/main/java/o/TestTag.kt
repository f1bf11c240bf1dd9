package o

import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

/**
 * Returns this modifier extended with a block that applies [tag] to its receiver.
 */
fun en.testTag(tag: String): en =
    semantics(false) {
        testTag = tag
    }
