package o

import android.database.Cursor
import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBCachedResponse
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

// PrireRoDao implementation: the account count, the response lookups and the event list.
@Suppress("all", "warnings")
class PrireRoDaoImpl(
  __db: RoomDatabase,
  __insertionAdapterOfDBAccount: EntityAdapter<DBAccount>,
  __insertionAdapterOfPrireRoEvent: EntityWriteAdapter<PrireRoEvent>,
) : PrireRoDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDBAccount: EntityAdapter<DBAccount>

  private val __insertionAdapterOfPrireRoEvent: EntityWriteAdapter<PrireRoEvent>

  private val __converters: Converters = Converters()

  /**
   * The constructor parameters share the field names and shadow them, which is why each assignment
   * needs this.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfDBAccount = __insertionAdapterOfDBAccount
    this.__insertionAdapterOfPrireRoEvent = __insertionAdapterOfPrireRoEvent
  }

  /**
   * The result is null only when the cursor has no row or the count is NULL. COUNT() yields one
   * row, so callers normally get a number.
   */
  override suspend fun getAccountsCount(): Int? {
    val _sql: String = "SELECT COUNT() From accounts"
    // The second argument matches the number of ? marks: none here, three in the response lookups
    // and one in getResponseCount.
    val _statement: QueryStatement = QueryStatement.acquire(_sql, 0)
    // Cancellation signals exist only from API 16. Below that the query runs without one and
    // cannot be aborted mid-read.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      CancellationSignalCompat.Api16.createCancellationSignal()
    } else {
      null
    }
    return RoomExecutor.executeSuspend(__db, _cancellationSignal, {
      val _cursor: Cursor = QueryHelper.query(__db, _statement, false)
      try {
        val _result: Int?
        if (_cursor.moveToFirst()) {
          val _tmp: Int?
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        // The cursor is closed before the statement goes back to the pool. After release, the
        // statement must not be bound or queried again.
        _cursor.close()
        _statement.release()
      }
    })
  }

  override fun getResponseFlow(
    endPoint: String?,
    paramsHash: Int,
    appEIDPID: String?
  ): Flow<DBCachedResponse?> {
    val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
    val _statement: QueryStatement = QueryStatement.acquire(_sql, 3)
    // Bind positions are 1-based and follow the order of the ? marks: endPoint, then paramsHash,
    // then appEIDPID.
    var _argIndex: Int = 1
    // A null argument makes the clause compare against NULL, which SQLite never treats as equal,
    // so a null endPoint or appEIDPID matches no row.
    if (endPoint == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endPoint)
    }
    _argIndex = 2
    // The Int hash is widened to a long for binding and read back with getInt, so a value such as
    // -7 binds as -7L and returns as -7.
    _statement.bindLong(_argIndex, paramsHash.toLong())
    _argIndex = 3
    if (appEIDPID == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, appEIDPID)
    }
    // The flow re-runs this callable whenever the "responses" table is invalidated, and it reuses
    // the same bound statement each time. The arguments bound above therefore stay fixed for the
    // whole life of the flow.
    return RoomExecutor.createFlow(__db, arrayOf("responses"), object : Callable<DBCachedResponse?> {
      // Each run builds a fresh result. A re-run after the matching row is deleted emits null.
      override fun call(): DBCachedResponse? {
        val _cursor: Cursor = QueryHelper.query(__db, _statement, false)
        try {
          // Columns are found by name because the query selects *, so the read does not depend on
          // the table's column order.
          val _cursorIndexOfEndPoint: Int = CursorHelper.columnIndex(_cursor, "endPoint")
          val _cursorIndexOfAppEIDPID: Int = CursorHelper.columnIndex(_cursor, "appEIDPID")
          val _cursorIndexOfParamsHash: Int = CursorHelper.columnIndex(_cursor, "paramsHash")
          val _cursorIndexOfResponseJson: Int = CursorHelper.columnIndex(_cursor, "responseJson")
          val _result: DBCachedResponse?
          if (_cursor.moveToFirst()) {
            val _tmpEndPoint: String?
            if (_cursor.isNull(_cursorIndexOfEndPoint)) {
              _tmpEndPoint = null
            } else {
              _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
            }
            val _tmpParamsHash: Int
            _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
            val _tmpResponseJson: String?
            if (_cursor.isNull(_cursorIndexOfResponseJson)) {
              _tmpResponseJson = null
            } else {
              _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
            }
            _result = DBCachedResponse(_tmpEndPoint,_tmpAppEIDPID,_tmpParamsHash,_tmpResponseJson)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The flow re-runs the query, so the statement is released only when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  override suspend fun getResponse(
    endPoint: String?,
    paramsHash: Int,
    appEIDPID: String?
  ): DBCachedResponse? {
    val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
    val _statement: QueryStatement = QueryStatement.acquire(_sql, 3)
    var _argIndex: Int = 1
    // As in getResponseFlow, a null endPoint or appEIDPID binds NULL and never matches a row.
    if (endPoint == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endPoint)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, paramsHash.toLong())
    _argIndex = 3
    if (appEIDPID == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, appEIDPID)
    }
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      CancellationSignalCompat.Api16.createCancellationSignal()
    } else {
      null
    }
    // The statement is released in the finally block, so each call acquires and binds its own
    // statement.
    return RoomExecutor.executeSuspend(__db, _cancellationSignal, {
      val _cursor: Cursor = QueryHelper.query(__db, _statement, false)
      try {
        val _cursorIndexOfEndPoint: Int = CursorHelper.columnIndex(_cursor, "endPoint")
        val _cursorIndexOfAppEIDPID: Int = CursorHelper.columnIndex(_cursor, "appEIDPID")
        val _cursorIndexOfParamsHash: Int = CursorHelper.columnIndex(_cursor, "paramsHash")
        val _cursorIndexOfResponseJson: Int = CursorHelper.columnIndex(_cursor, "responseJson")
        val _result: DBCachedResponse?
        if (_cursor.moveToFirst()) {
          val _tmpEndPoint: String?
          if (_cursor.isNull(_cursorIndexOfEndPoint)) {
            _tmpEndPoint = null
          } else {
            _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
          }
          val _tmpAppEIDPID: String?
          if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
            _tmpAppEIDPID = null
          } else {
            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
          }
          val _tmpParamsHash: Int
          _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
          val _tmpResponseJson: String?
          if (_cursor.isNull(_cursorIndexOfResponseJson)) {
            _tmpResponseJson = null
          } else {
            _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
          }
          _result = DBCachedResponse(_tmpEndPoint,_tmpAppEIDPID,_tmpParamsHash,_tmpResponseJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  override fun getResponseCount(endPoint: String?): Int {
    val _sql: String = "SELECT COUNT() From responses WHERE endPoint = ?"
    val _statement: QueryStatement = QueryStatement.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (endPoint == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, endPoint)
    }
    // This query blocks the caller's thread. Room throws here if the call is made inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _result: Int
    val _cursor: Cursor = QueryHelper.query(__db, _statement, false)
    try {
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        // Zero is used when no row comes back, so this method never returns null.
        _result = 0
      }
    } finally {
      _cursor.close()
      _statement.release()
    }
    return _result
  }

  /**
   * Reads every event as one object per row. There is no ORDER BY, so the list order is whatever
   * SQLite returns.
   */
  override suspend fun getEvents(): List<PrireRoEvent> {
    // Columns are read by position 0 to 41 in exactly this SELECT order. Adding, removing or
    // reordering a column here means shifting every index below and the constructor arguments.
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, `events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events"
    val _statement: QueryStatement = QueryStatement.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      CancellationSignalCompat.Api16.createCancellationSignal()
    } else {
      null
    }
    return RoomExecutor.executeSuspend(__db, _cancellationSignal, {
      val _cursor: Cursor = QueryHelper.query(__db, _statement, false)
      try {
        // The list is presized to the row count. An empty table gives an empty list, not null.
        val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: PrireRoEvent
          val _tmpEid: String?
          if (_cursor.isNull(0)) {
            _tmpEid = null
          } else {
            _tmpEid = _cursor.getString(0)
          }
          val _tmpPid: String?
          if (_cursor.isNull(1)) {
            _tmpPid = null
          } else {
            _tmpPid = _cursor.getString(1)
          }
          val _tmpAppEIDPID: String?
          if (_cursor.isNull(2)) {
            _tmpAppEIDPID = null
          } else {
            _tmpAppEIDPID = _cursor.getString(2)
          }
          val _tmpActCode: String?
          if (_cursor.isNull(3)) {
            _tmpActCode = null
          } else {
            _tmpActCode = _cursor.getString(3)
          }
          val _tmpAuthKey: String?
          if (_cursor.isNull(4)) {
            _tmpAuthKey = null
          } else {
            _tmpAuthKey = _cursor.getString(4)
          }
          val _tmpImgUrl: String?
          if (_cursor.isNull(5)) {
            _tmpImgUrl = null
          } else {
            _tmpImgUrl = _cursor.getString(5)
          }
          val _tmpIsActivating: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(6)
          // Booleans are stored as integers and any non-zero value reads as true. For example, 1
          // and 2 both give true, and 0 gives false.
          _tmpIsActivating = _tmp != 0
          val _tmpIsInvitation: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(7)
          _tmpIsInvitation = _tmp_1 != 0
          val _tmpIsTestEvent: Boolean
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(8)
          _tmpIsTestEvent = _tmp_2 != 0
          val _tmpLanguages: List<String>?
          val _tmp_3: String?
          if (_cursor.isNull(9)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(9)
          }
          // Languages are stored as JSON text and turned into a list. A NULL column passes null to
          // the converter.
          _tmpLanguages = Converters.jsonToList(_tmp_3)
          val _tmpMixPanelPID: String?
          if (_cursor.isNull(10)) {
            _tmpMixPanelPID = null
          } else {
            _tmpMixPanelPID = _cursor.getString(10)
          }
          val _tmpActivationUUID: String?
          if (_cursor.isNull(11)) {
            _tmpActivationUUID = null
          } else {
            _tmpActivationUUID = _cursor.getString(11)
          }
          val _tmpPrivateKey: String?
          if (_cursor.isNull(12)) {
            _tmpPrivateKey = null
          } else {
            _tmpPrivateKey = _cursor.getString(12)
          }
          val _tmpManifest: Map<String, Any>?
          val _tmp_4: String?
          if (_cursor.isNull(13)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _cursor.getString(13)
          }
          // JSON-text columns go through jsonToMap. What comes back for null or malformed text is
          // decided by Converters.
          _tmpManifest = Converters.jsonToMap(_tmp_4)
          val _tmpNodeUrl: String?
          if (_cursor.isNull(14)) {
            _tmpNodeUrl = null
          } else {
            _tmpNodeUrl = _cursor.getString(14)
          }
          val _tmpParentEvent: String?
          if (_cursor.isNull(15)) {
            _tmpParentEvent = null
          } else {
            _tmpParentEvent = _cursor.getString(15)
          }
          val _tmpCategoryId: String?
          if (_cursor.isNull(16)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _cursor.getString(16)
          }
          val _tmpEventDescription: Map<String, Any>?
          val _tmp_5: String?
          if (_cursor.isNull(17)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getString(17)
          }
          _tmpEventDescription = Converters.jsonToMap(_tmp_5)
          val _tmpEventSettings: Map<String, Any>?
          val _tmp_6: String?
          if (_cursor.isNull(18)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _cursor.getString(18)
          }
          _tmpEventSettings = Converters.jsonToMap(_tmp_6)
          val _tmpEventConfig: Map<String, Any>?
          val _tmp_7: String?
          if (_cursor.isNull(19)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _cursor.getString(19)
          }
          _tmpEventConfig = Converters.jsonToMap(_tmp_7)
          val _tmpEventActions: Map<String, Any>?
          val _tmp_8: String?
          if (_cursor.isNull(20)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _cursor.getString(20)
          }
          _tmpEventActions = Converters.jsonToMap(_tmp_8)
          val _tmpI18n: Map<String, Any>?
          val _tmp_9: String?
          if (_cursor.isNull(21)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _cursor.getString(21)
          }
          _tmpI18n = Converters.jsonToMap(_tmp_9)
          val _tmpAnalyticsEndpoint: String?
          if (_cursor.isNull(22)) {
            _tmpAnalyticsEndpoint = null
          } else {
            _tmpAnalyticsEndpoint = _cursor.getString(22)
          }
          val _tmpTheme: Map<String, Any>?
          val _tmp_10: String?
          if (_cursor.isNull(23)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _cursor.getString(23)
          }
          _tmpTheme = Converters.jsonToMap(_tmp_10)
          val _tmpAllNavs: Map<String, Any>?
          val _tmp_11: String?
          if (_cursor.isNull(24)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _cursor.getString(24)
          }
          _tmpAllNavs = Converters.jsonToMap(_tmp_11)
          val _tmpMenuItems: Map<String, Any>?
          val _tmp_12: String?
          if (_cursor.isNull(25)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _cursor.getString(25)
          }
          _tmpMenuItems = Converters.jsonToMap(_tmp_12)
          val _tmpBottomBarItems: Map<String, Any>?
          val _tmp_13: String?
          if (_cursor.isNull(26)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _cursor.getString(26)
          }
          _tmpBottomBarItems = Converters.jsonToMap(_tmp_13)
          val _tmpOfflineBannerUrl: String?
          if (_cursor.isNull(27)) {
            _tmpOfflineBannerUrl = null
          } else {
            _tmpOfflineBannerUrl = _cursor.getString(27)
          }
          val _tmpOfflineAgenda: Map<String, Any>?
          val _tmp_14: String?
          if (_cursor.isNull(28)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _cursor.getString(28)
          }
          _tmpOfflineAgenda = Converters.jsonToMap(_tmp_14)
          val _tmpLastOfflineRefreshMillis: Long
          // Millisecond timestamps are read with getLong, because getInt would truncate anything
          // above 2_147_483_647.
          _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
          val _tmpDynamicExtensions: Map<String, Any>?
          val _tmp_15: String?
          if (_cursor.isNull(30)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _cursor.getString(30)
          }
          _tmpDynamicExtensions = Converters.jsonToMap(_tmp_15)
          val _tmpConfig: Map<String, Any>?
          val _tmp_16: String?
          if (_cursor.isNull(31)) {
            _tmp_16 = null
          } else {
            _tmp_16 = _cursor.getString(31)
          }
          _tmpConfig = Converters.jsonToMap(_tmp_16)
          val _tmpUser: Map<String, Any>?
          val _tmp_17: String?
          if (_cursor.isNull(32)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _cursor.getString(32)
          }
          _tmpUser = Converters.jsonToMap(_tmp_17)
          val _tmpTimeZoneName: String?
          if (_cursor.isNull(33)) {
            _tmpTimeZoneName = null
          } else {
            _tmpTimeZoneName = _cursor.getString(33)
          }
          val _tmpStage: String?
          if (_cursor.isNull(34)) {
            _tmpStage = null
          } else {
            _tmpStage = _cursor.getString(34)
          }
          val _tmpActiveEvent: Boolean
          val _tmp_18: Int
          _tmp_18 = _cursor.getInt(35)
          _tmpActiveEvent = _tmp_18 != 0
          val _tmpIsActivationStoryboardChecked: Boolean
          val _tmp_19: Int
          _tmp_19 = _cursor.getInt(36)
          _tmpIsActivationStoryboardChecked = _tmp_19 != 0
          val _tmpStreamID3Enabled: Map<String, Any>?
          val _tmp_20: String?
          if (_cursor.isNull(37)) {
            _tmp_20 = null
          } else {
            _tmp_20 = _cursor.getString(37)
          }
          _tmpStreamID3Enabled = Converters.jsonToMap(_tmp_20)
          val _tmpAnonymizedPid: String?
          if (_cursor.isNull(38)) {
            _tmpAnonymizedPid = null
          } else {
            _tmpAnonymizedPid = _cursor.getString(38)
          }
          val _tmpLastParticipantsSync: Long
          // Read as a Long for the same reason as lastOfflineRefreshMillis.
          _tmpLastParticipantsSync = _cursor.getLong(39)
          val _tmpWhiteLabelDomain: String?
          if (_cursor.isNull(40)) {
            _tmpWhiteLabelDomain = null
          } else {
            _tmpWhiteLabelDomain = _cursor.getString(40)
          }
          val _tmpMetadata: Map<String, Any>?
          val _tmp_21: String?
          if (_cursor.isNull(41)) {
            _tmp_21 = null
          } else {
            _tmp_21 = _cursor.getString(41)
          }
          _tmpMetadata = Converters.jsonToMap(_tmp_21)
          // Arguments must stay in PrireRoEvent's constructor order. Several neighbours share a
          // type (String?, Map, Boolean), so a swap still compiles.
          _item = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpI18n,_tmpAnalyticsEndpoint,_tmpTheme,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpConfig,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMetadata)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

}
