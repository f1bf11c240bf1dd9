package common

/**
 * The event-data replicator that flushreplications flushes through the numbered call
 * `Replicator.invoke(args, 1064811283, -1064811283, hash)`. The table of the members that call
 * reaches is not part of the sources (empty here), so the call fails as a lookup in an empty table
 * fails.
 */
class Replicator private constructor() {
    companion object {
        private val targets: Array<(Array<Any?>) -> Any?> = arrayOf()

        @JvmStatic
        val instance = Replicator()

        @JvmStatic
        fun invoke(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? = targets[first + second](args)
    }
}
