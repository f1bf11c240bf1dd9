package o

/**
 * The state of the decoders of the hidden strings (positions, block halves, table cells). Their
 * substitution tables are not part of the sources (empty here), so the key step and the round
 * function fail as an index into an empty table fails.
 */
class CipherState {
    @JvmField var key: Int = 0
    @JvmField var index: Int = 0
    @JvmField var position: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    @JvmField var firstChar: Char = '\u0000'
    @JvmField var secondChar: Char = '\u0000'
    @JvmField var firstRow: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondColumn: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var shift: Int = 0
    @JvmField var value: Char = '\u0000'

    companion object {
        private val table = IntArray(0)

        @JvmStatic
        fun rotateKey(key: IntArray) {
            key[0] = table[0]
        }

        @JvmStatic
        fun reorderKey(key: IntArray) = rotateKey(key)

        @JvmStatic
        fun permuteKey(key: IntArray) = rotateKey(key)

        @JvmStatic
        fun round(half: Int): Int = table[half ushr 24]

        @JvmStatic
        fun roundFunction(half: Int): Int = round(half)
    }
}

/** The state of the character decoder of the hidden strings; see [CipherState]. */
class DecodeState {
    @JvmField var position: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var index: Int = 0
    @JvmField var count: Int = 0
    @JvmField var key: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var previous: Char = '\u0000'

    companion object {
        private val table = CharArray(0)

        @JvmStatic
        fun prepare(key: Long, encoded: CharArray, seed: Int): CharArray = charArrayOf(table[seed])
    }
}

/** The position of the character decoder of the hidden strings; see [CipherState]. */
class IndexHolder {
    @JvmField var value: Int = 0
}

/** The state of the char-array decoders of the hidden strings (position, current char, rotation); see [CipherState]. */
class DecoderState {
    @JvmField var index: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var rotation: Int = 0
}
