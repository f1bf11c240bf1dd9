package o

import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.Modifier

/**
 * Returns this modifier extended with a block that applies [tag] to its receiver.
 */
fun Modifier.testTag(tag: String): Modifier =
    semantics(false) {
        testTag = tag
    }
