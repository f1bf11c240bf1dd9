/*
 * Declares the reads and writes of the app's database tables that PrireRoDB hands out through
 * dao(). Every insert and delete suspends. Each read comes in one of three shapes: a suspend call
 * with a single result, a Flow, or a LiveData that the caller observes. Several reads exist in two
 * shapes over the same rows, such as getActiveEvent and getLiveActiveEvent, so a screen can
 * observe what other code reads once.
 */
package com.prirero.android.domain.db

import androidx.lifecycle.LiveData
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import kotlinx.coroutines.flow.Flow

/** The queries of [PrireRoDB]; the SQL of each stands in its implementation, o.PrireRoDaoImpl. */
interface PrireRoDao {
    suspend fun insertDBAccount(item: DBAccount)
    /**
     * A cached response is later looked up by three values: its endPoint, paramsHash and
     * appEIDPID, the same three that getResponse and getResponseFlow take.
     */
    suspend fun insertDBCachedResponse(dBCachedResponse: DBCachedResponse)
    suspend fun insertDBEvent(dBEvent: PrireRoEvent)
    suspend fun insertDBEventLock(dbEventLock: DBEventLock)
    suspend fun insertDBPendingAnalyticsEvents(events: DBPendingAnalyticsEvents)
    suspend fun insertBlockedUser(dBBlockedUser: DBBlockedUser)
    suspend fun insertContentUUIDs(ids: DBContentUuids)
    /**
     * The list type admits null elements, while getParticipants and getParticipantsFlowFor give
     * non-null ones.
     */
    suspend fun insertParticipants(mutableList: List<EventParticipant?>)
    suspend fun deleteEvent(dBEvent: PrireRoEvent)
    suspend fun deleteAccount(dBAccount: DBAccount)
    suspend fun deleteEventByEIDPID(id: String?)
    suspend fun deleteDBPendingAnalyticsEventsFor(placeholder: String?)
    suspend fun deleteBlockedUserFor(accountId: String?, userId: String?)
    fun getAccounts(): Flow<List<DBAccount>>
    suspend fun getAccountsCount(): Int?
    fun getResponseFlow(endPoint: String?, paramsHash: Int, appEIDPID: String?): Flow<DBCachedResponse?>
    suspend fun getResponse(endPoint: String?, paramsHash: Int, appEIDPID: String?): DBCachedResponse?
    fun getResponseCount(endPoint: String?): Int
    suspend fun getEvents(): List<PrireRoEvent>
    fun getEventsFlow(): Flow<List<PrireRoEvent>>
    fun getEventsInvitationFlow(): Flow<List<PrireRoEvent>>
    suspend fun getEventsCount(): Int?
    fun getEventsByEid(eid: String?): LiveData<List<PrireRoEvent>>
    fun getEventsByPid(pid: String?): LiveData<List<PrireRoEvent>>
    suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent?
    fun getEventLiveData(appEventPid: String?): LiveData<PrireRoEvent?>
    suspend fun getActiveEvent(): PrireRoEvent?
    fun getLiveActiveEvent(): LiveData<PrireRoEvent?>
    fun getEventLocks(eid: String): LiveData<List<DBEventLock>?>
    suspend fun getAnalyticsEventsFor(eid: String): DBPendingAnalyticsEvents?
    fun getBlockedUsersFlow(eid: String): Flow<List<String>>
    suspend fun getContentUUIDsFor(eid: String): DBContentUuids?
    fun getContentUUIDsFlowFor(appEidpid: String?): Flow<DBContentUuids?>
    suspend fun getParticipants(appEidpid: String?): List<EventParticipant>
    fun getParticipantsFlowFor(appEidpid: String?): Flow<List<EventParticipant>>
}
