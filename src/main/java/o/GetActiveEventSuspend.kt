/*
 * Returns whatever the DAO reports as the active event, possibly null.
 */
package o

public suspend fun DataRepository.getActiveEventSuspend(): Any? {
  val dao = this.database.dao()
  return dao.getActiveEvent()
}
