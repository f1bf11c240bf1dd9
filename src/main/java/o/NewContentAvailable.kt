/*
 * A PropertyOverride carrying a label, compared by value as a data class.
 */
package o

data class NewContentAvailable(val label: String) : PropertyOverride()
