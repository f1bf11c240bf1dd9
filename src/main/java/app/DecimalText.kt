/*
 * Trims redundant decimal digits from number text.
 */
package app

fun normalizeDecimal(number: String): String {
    return if (number.isNotEmpty() && (number.indexOf(".") >= 0 || number.indexOf(",") >= 0)) {
        // "2.50" becomes "2.5" and "2.00" becomes "2", while text with no dot or comma, like
        // "100", is returned untouched.
        var normalizedValue = number.replace("0*$".toRegex(), "")
        normalizedValue = normalizedValue.replace("\\.$".toRegex(), "")
        normalizedValue.replace("\\,$".toRegex(), "")
    } else number
}
