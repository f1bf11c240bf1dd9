/*
 * Deletes the locally stored event matching the given eid/pid key.
 */
package o

suspend fun Repository.deleteEventCall(eidPid: String) {
    database.dao().deleteEventByEIDPID(eidPid = eidPid)
}
