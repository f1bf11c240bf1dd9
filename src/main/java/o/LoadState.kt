package o

/**
 * State of a loading operation, carrying whether the end of pagination was reached.
 *
 * @see NotLoading
 * @see Loading
 * @see Error
 */
sealed class LoadState(@JvmField public val endOfPaginationReached: Boolean) {

    /**
     * Indicates that nothing is currently loading.
     *
     * @param endOfPaginationReached whether the end of pagination was reached.
     */
    public class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        companion object {
            /**
             * Shared instances for both flag values. Equality compares only the flag, so a new
             * NotLoading(true) equals EndOfPaginationReached.
             */
            val EndOfPaginationReached = NotLoading(true)
            val Incomplete = NotLoading(false)
        }

        public override fun toString(): String {
            return "NotLoading(endOfPaginationReached=" + endOfPaginationReached + ')'
        }

        public override fun equals(other: Any?): Boolean = other is NotLoading && endOfPaginationReached == other.endOfPaginationReached

        public override fun hashCode(): Int = endOfPaginationReached.hashCode()
    }

    /**
     * State indicating there are load operations in progress.
     */
    public object Loading : LoadState(false) {
        public override fun toString(): String = "Loading(endOfPaginationReached=$endOfPaginationReached)"

        public override fun equals(other: Any?): Boolean = other is Loading && endOfPaginationReached == other.endOfPaginationReached

        /**
         * Loading always passes false, so it hashes like NotLoading(false), though equals keeps
         * the two unequal.
         */
        public override fun hashCode(): Int = endOfPaginationReached.hashCode()
    }

    /**
     * State indicating there were errors while loading.
     *
     * @param error the error that stopped the load.
     */
    public class Error(@JvmField public val error: Throwable) : LoadState(false) {
        public override fun toString(): String {
            return "Error(endOfPaginationReached=" + endOfPaginationReached + ", error=" + error + ')'
        }

        public override fun equals(other: Any?): Boolean = other is Error && endOfPaginationReached == other.endOfPaginationReached &&
            error == other.error

        /**
         * Sum of both hashes. The flag is always false here, so two Errors with equal throwables
         * always hash alike.
         */
        public override fun hashCode(): Int = endOfPaginationReached.hashCode() + error.hashCode()
    }
}
