/*
 * Wraps a map from each filter key to its list of string values.
 */
package o

data class Filters(
    val filters: Map<String, List<String>>
)
