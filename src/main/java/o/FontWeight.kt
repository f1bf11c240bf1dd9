/*
 * Wraps a numeric font weight that is ordered and compared by that number. It has named constants
 * for common weights and aliases such as Bold for 700. As a data class, Normal equals W400, and
 * construction rejects values outside 1..1000.
 */
package o

data class FontWeight(
    val weight: Int
) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    companion object {
        val Light = FontWeight(300)
        val W400 = FontWeight(400)
        val W500 = FontWeight(500)
        val W600 = FontWeight(600)
        val W700 = FontWeight(700)
        val Normal = W400
        val Medium = W500
        val SemiBold = W600
        val Bold = W700

        init {
            // the full 100..900 scale is built here, but the list itself is not kept
            listOf(
                FontWeight(100), FontWeight(200), Light, Normal, Medium, SemiBold, Bold, FontWeight(800), FontWeight(900)
            )
        }
    }

    init {
        // Runs on every construction, the companion constants included, so FontWeight(0) or
        // FontWeight(1001) throws IllegalArgumentException.
        require(weight in (1..1000)) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }
}
