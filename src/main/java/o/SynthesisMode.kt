/*
 * Wraps an Int as one of four named modes. All counts as both weight and style being on.
 */
package o

@JvmInline
internal value class SynthesisMode(val value: Int) {
    override fun toString(): String {
        // Compares the wrapped Int, so any value outside 0..3 prints "Invalid".
        return if (this == None) {
            "None"
        } else if (this == All) {
            "All"
        } else if (this == Weight) {
            "Weight"
        } else if (this == Style) {
            "Style"
        } else {
            "Invalid"
        }
    }

    /**
     * True only for values 1 and 2.
     */
    fun isWeightOn(): Boolean {
        return this == All || this == Weight
    }

    /**
     * True only for values 1 and 3.
     */
    fun isStyleOn(): Boolean {
        return this == All || this == Style
    }

    companion object {
        val None: SynthesisMode = SynthesisMode(0)
        val All: SynthesisMode = SynthesisMode(1)
        val Weight: SynthesisMode = SynthesisMode(2)
        val Style: SynthesisMode = SynthesisMode(3)
    }
}
