/*
 * Fetches the stored event matching a language and venue from the DAO.
 */
package o

public suspend fun DataRepository.agendaCacheQuery(lang: String, venue: String): Any? {
  val dao = this.database.dao()
  return dao.getEvent(lang, venue)
}
