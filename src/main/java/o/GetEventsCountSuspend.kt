/*
 * Returns the DAO's event count, treating a null count as zero.
 */
package o

public suspend fun DataRepository.getEventsCountSuspend(): Int {
  val dao = this.database.dao()
  return dao.getEventsCount() ?: 0
}
