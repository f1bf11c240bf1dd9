/*
 * Immutable holder for a nullable url, with data-class equality and copy.
 */
package app

data class TranslationUiState(
    val url: String?
)
