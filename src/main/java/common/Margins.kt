/*
 * Four zero-default insets; Java overloads accept them in top, start, end, bottom order.
 */
package common

data class Margins @JvmOverloads constructor(val top: Int = 0, val start: Int = 0, val end: Int = 0, val bottom: Int = 0)
