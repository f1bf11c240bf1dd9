/*
 * Returns how many accounts are stored in the local database.
 */
package o

suspend fun Repository.getAccountsCountCall(): Int = database.dao().getAccountsCount()
