/*
 * Returns the DAO's stored events, substituting an empty list for null.
 */
package o

public suspend fun DataRepository.getEventsSuspend(): List<*> {
  val dao = this.database.dao()
  var events: List<*>? = dao.getEvents()
  if(events == null) {
    events = emptyList<Any>()
  }

  return events
}
