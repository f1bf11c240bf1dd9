/*
 * Holds a transformed AnnotatedString with the OffsetMapping between original and transformed
 * offsets, and gives them value-style equality, hashing and a string form.
 */
package o

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformedText) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (offsetMapping != other.offsetMapping) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields that equals compares, so equal objects get equal hashes.
        return text.hashCode() * 31 + offsetMapping.hashCode()
    }

    override fun toString(): String {
        return "TransformedText(text=$text, offsetMapping=$offsetMapping)"
    }
}
