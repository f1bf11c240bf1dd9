package o

import android.database.Cursor
import androidx.room.RoomDatabase
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Each write method wraps its single adapter or statement call in its own transaction, so one call
 * either applies fully or leaves the tables unchanged. The one read, getAccounts, returns a Flow.
 */
class PrireRoDaoImpl(
    private val db: RoomDatabase,
    private val accountInsertAdapter: hasWakeLockPermission<DBAccount>,
    private val cachedResponseInsertAdapter: hasWakeLockPermission<DBCachedResponse>,
    private val eventInsertAdapter: hasWakeLockPermission<PrireRoEvent>,
    private val eventLockInsertAdapter: hasWakeLockPermission<DBEventLock>,
    private val pendingAnalyticsInsertAdapter: hasWakeLockPermission<DBPendingAnalyticsEvents>,
    private val blockedUserInsertAdapter: hasWakeLockPermission<DBBlockedUser>,
    private val contentUuidsInsertAdapter: hasWakeLockPermission<DBContentUuids>,
    private val participantInsertAdapter: hasWakeLockPermission<EventParticipant>,
    private val eventDeletionAdapter: PeerConnectionFactory<PrireRoEvent>,
    private val accountDeletionAdapter: PeerConnectionFactory<DBAccount>,
    private val __preparedStmtOfDeleteEventByEIDPID: OperatorCheckschecks1,
    private val __preparedStmtOfDeleteDBPendingAnalyticsEventsFor: OperatorCheckschecks1,
    private val __preparedStmtOfDeleteBlockedUserFor: OperatorCheckschecks1
) : PrireRoDao {
    private val converters = Converters()

    override suspend fun insertDBAccount(item: DBAccount) {
        setFilterProvider.effectTypeIsVoIP(db) {
            // setTransactionSuccessful is reached only if the insert returns normally. On an
            // exception, endTransaction in the finally rolls the insert back and the exception
            // reaches the caller.
            db.beginTransaction()
            try {
                accountInsertAdapter.findIgnoreUnknownProperties(item)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertDBCachedResponse(dBCachedResponse: DBCachedResponse) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                cachedResponseInsertAdapter.findIgnoreUnknownProperties(dBCachedResponse)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertDBEvent(dBEvent: PrireRoEvent) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                eventInsertAdapter.findIgnoreUnknownProperties(dBEvent)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertDBEventLock(dbEventLock: DBEventLock) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                eventLockInsertAdapter.findIgnoreUnknownProperties(dbEventLock)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertDBPendingAnalyticsEvents(events: DBPendingAnalyticsEvents) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                pendingAnalyticsInsertAdapter.findIgnoreUnknownProperties(events)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertBlockedUser(dBBlockedUser: DBBlockedUser) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                blockedUserInsertAdapter.findIgnoreUnknownProperties(dBBlockedUser)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertContentUUIDs(ids: DBContentUuids) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                contentUuidsInsertAdapter.findIgnoreUnknownProperties(ids)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun insertParticipants(mutableList: List<EventParticipant?>) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                // The whole list is written in one transaction. If any element fails, none of the
                // list's rows persist.
                participantInsertAdapter.findIgnoreUnknownProperties(mutableList)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun deleteEvent(dBEvent: PrireRoEvent) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                eventDeletionAdapter.BuiltInFictitiousFunctionClassFactory(dBEvent)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun deleteAccount(dBAccount: DBAccount) {
        setFilterProvider.effectTypeIsVoIP(db) {
            db.beginTransaction()
            try {
                accountDeletionAdapter.BuiltInFictitiousFunctionClassFactory(dBAccount)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    override suspend fun deleteEventByEIDPID(id: String?) {
        setFilterProvider.effectTypeIsVoIP(db) {
            val stmt = __preparedStmtOfDeleteEventByEIDPID.ProtoBufTypeBuilder()
            // A null id is bound as SQL NULL rather than skipped, so the first placeholder is
            // always set before the statement runs.
            if (id == null) {
                stmt.native_onBookmarkMouseUpEvent(1)
            } else {
                stmt.ProtoBufTypeBuilder(1, id)
            }
            // Binding happens before the transaction opens. Only the execution runs inside it, and
            // endTransaction runs even when execution throws.
            db.beginTransaction()
            try {
                stmt.BuiltInFictitiousFunctionClassFactory()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // hand the shared statement back when it is the cached one
                val shared = __preparedStmtOfDeleteEventByEIDPID
                // Identity, not equality, decides here. Only the instance held by the shared
                // holder has its flag reset; a statement obtained any other way is left as it is.
                if (stmt === shared.native_onBookmarkMouseUpEvent) {
                    shared.effectTypeIsVoIP.set(false)
                }
            }
        }
    }

    override suspend fun deleteDBPendingAnalyticsEventsFor(placeholder: String?) {
        setFilterProvider.effectTypeIsVoIP(db) {
            val stmt = __preparedStmtOfDeleteDBPendingAnalyticsEventsFor.ProtoBufTypeBuilder()
            if (placeholder == null) {
                stmt.native_onBookmarkMouseUpEvent(1)
            } else {
                stmt.ProtoBufTypeBuilder(1, placeholder)
            }
            db.beginTransaction()
            try {
                stmt.BuiltInFictitiousFunctionClassFactory()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // hand the shared statement back when it is the cached one
                val shared = __preparedStmtOfDeleteDBPendingAnalyticsEventsFor
                if (stmt === shared.native_onBookmarkMouseUpEvent) {
                    shared.effectTypeIsVoIP.set(false)
                }
            }
        }
    }

    override suspend fun deleteBlockedUserFor(accountId: String?, userId: String?) {
        setFilterProvider.effectTypeIsVoIP(db) {
            val stmt = __preparedStmtOfDeleteBlockedUserFor.ProtoBufTypeBuilder()
            if (accountId == null) {
                stmt.native_onBookmarkMouseUpEvent(1)
            } else {
                stmt.ProtoBufTypeBuilder(1, accountId)
            }
            if (userId == null) {
                // Bind positions are 1-based. accountId goes to the first placeholder and userId
                // to the second, so swapping the indices would bind each value to the other's
                // placeholder.
                stmt.native_onBookmarkMouseUpEvent(2)
            } else {
                stmt.ProtoBufTypeBuilder(2, userId)
            }
            db.beginTransaction()
            try {
                stmt.BuiltInFictitiousFunctionClassFactory()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // hand the shared statement back when it is the cached one
                val shared = __preparedStmtOfDeleteBlockedUserFor
                if (stmt === shared.native_onBookmarkMouseUpEvent) {
                    shared.effectTypeIsVoIP.set(false)
                }
            }
        }
    }

    override fun getAccounts(): Flow<List<DBAccount>> {
        val _sql: String = "SELECT `accounts`.`id` AS `id`, `accounts`.`type` AS `type`, `accounts`.`branding` AS `branding`, `accounts`.`endpoint` AS `endpoint`, `accounts`.`credentials` AS `credentials`, `accounts`.`expired` AS `expired`, `accounts`.`identifier` AS `identifier`, `accounts`.`lastInvitationRefresh` AS `lastInvitationRefresh`, `accounts`.`maxRefreshDelay` AS `maxRefreshDelay`, `accounts`.`metaData` AS `metaData`, `accounts`.`token` AS `token` From accounts"
        val _statement = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 0)
        // The table list names accounts, the single table the SQL reads.
        return setFilterProvider.ProtoBufTypeBuilder(db, arrayOf("accounts"), object : Callable<List<DBAccount>> {
            override fun call(): List<DBAccount> {
                val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(db, _statement, false)
                try {
                    // Presized to the row count. An empty table yields an empty list, never null.
                    val _result: MutableList<DBAccount> = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: DBAccount
                        val _tmpId: String?
                        if (_cursor.isNull(0)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(0)
                        }
                        val _tmpType: String?
                        if (_cursor.isNull(1)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(1)
                        }
                        // A NULL type column makes this throw NullPointerException, so the whole
                        // read fails rather than skipping that row. The finally below still closes
                        // the cursor.
                        val _tmp = DBAccount.Type.fromString(_tmpType!!)
                        val _tmpBranding: String?
                        if (_cursor.isNull(2)) {
                            _tmpBranding = null
                        } else {
                            _tmpBranding = _cursor.getString(2)
                        }
                        val _tmpEndpoint: String?
                        if (_cursor.isNull(3)) {
                            _tmpEndpoint = null
                        } else {
                            _tmpEndpoint = _cursor.getString(3)
                        }
                        val _tmpCredentials: String?
                        if (_cursor.isNull(4)) {
                            _tmpCredentials = null
                        } else {
                            _tmpCredentials = _cursor.getString(4)
                        }
                        // Credentials are kept as JSON text in the column and turned back into a
                        // map here.
                        val _tmpCredentials_2 = Converters.jsonToMap(_tmpCredentials)
                        val _tmpExpired: Boolean
                        // The flag is stored as an integer, and any nonzero value reads as true.
                        _tmpExpired = _cursor.getInt(5) != 0
                        val _tmpIdentifier: String?
                        if (_cursor.isNull(6)) {
                            _tmpIdentifier = null
                        } else {
                            _tmpIdentifier = _cursor.getString(6)
                        }
                        val _tmpLastInvitationRefresh: String?
                        if (_cursor.isNull(7)) {
                            _tmpLastInvitationRefresh = null
                        } else {
                            _tmpLastInvitationRefresh = _cursor.getString(7)
                        }
                        val _tmpMaxRefreshDelay: Long
                        _tmpMaxRefreshDelay = _cursor.getLong(8)
                        val _tmpMetaData: String?
                        if (_cursor.isNull(9)) {
                            _tmpMetaData = null
                        } else {
                            _tmpMetaData = _cursor.getString(9)
                        }
                        val _tmpToken: String?
                        if (_cursor.isNull(10)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _cursor.getString(10)
                        }
                        _item = DBAccount(
                            id = _tmpId,
                            type = _tmp,
                            branding = _tmpBranding,
                            endpoint = _tmpEndpoint,
                            credentials = _tmpCredentials_2,
                            expired = _tmpExpired,
                            identifier = _tmpIdentifier,
                            lastInvitationRefresh = _tmpLastInvitationRefresh,
                            maxRefreshDelay = _tmpMaxRefreshDelay,
                            metaData = _tmpMetaData,
                            token = _tmpToken
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs even when a row fails to map, so a thrown exception never leaves the
                    // cursor open.
                    _cursor.close()
                }
            }

            // releases the query once the flow's callable is collected
            protected fun finalize() {
                _statement.effectTypeIsVoIP()
            }
        })
    }
}
