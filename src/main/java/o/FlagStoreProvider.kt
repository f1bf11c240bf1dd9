/*
 * Builds a new FlagStore per invoke call.
 */
package o

object FlagStoreProvider: () -> FlagStore {

    override fun invoke(): FlagStore = createFlagStore()

    fun createFlagStore(): FlagStore {
        return FlagStore()
    }
}
