/*
 * Deletes the stored record of one account blocking one user.
 */
package o

suspend fun Repository.deleteBlockedUserCall(blockerEid: String, userGid: String) {
    database.dao().deleteBlockedUserFor(accountId = blockerEid, userId = userGid)
}
