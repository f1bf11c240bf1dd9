/*
 * Builds a DbHelper over ServiceLocator.database.
 */
package o

object DbHelperProvider: () -> DbHelper {

    override fun invoke(): DbHelper = createDbHelper()

    fun createDbHelper(): DbHelper {
        return DbHelper(
            ServiceLocator.database,
        )
    }
}
