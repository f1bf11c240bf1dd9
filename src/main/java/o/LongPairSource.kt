/*
 * Contract for any source that supplies two long values, each read separately.
 */
package o

interface LongPairSource {
    fun secondValue(): Long

    fun firstValue(): Long
}
