/*
 * Marks a user as blocked by inserting their id and name through the DAO.
 */
package o

import com.prirero.android.domain.db.dto.DBBlockedUser

public suspend fun DataRepository.blockUserSuspend(userId: String, userName: String): Unit {
  val dao = this.database.dao()
  val user = DBBlockedUser(userId, userName)
  dao.insertBlockedUser(user)
}
