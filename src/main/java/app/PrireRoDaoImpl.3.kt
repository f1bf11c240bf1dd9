/*
 * Reads the one event row flagged active from the events table and turns it into a PrireRoEvent,
 * or returns null when no row is flagged. getActiveEvent builds a fixed SELECT statement, then
 * passes a Callable to setFilterProvider.anX_ together with the database and an optional
 * cancellation signal. Inside the Callable, a cursor is opened with
 * j4ExternalSyntheticLambda0.aof_ and the first row is read column by column. The cursor and the
 * statement are released in a finally block. Text columns that hold structured data pass through
 * Converters.parseList or Converters.parseMap before they reach the event object.
 */
package app

import android.database.Cursor
import android.os.Build
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import java.util.concurrent.Callable
import o.ensureClass_IsMutable
import o.getStartedAt
import o.hasWakeLockPermission
import o.j4ExternalSyntheticLambda0
import o.setFilterProvider

// PrireRoDao implementation: getActiveEvent reads the active event from the events table
// and maps its columns into a PrireRoEvent.
@Suppress("UNCHECKED_CAST")
class PrireRoDaoImpl(
  private val __db: RoomDatabase
) : PrireRoDao {
  private val converters: Converters = Converters()
  /**
   * This is lateinit, so reading it before something assigns it throws
   * UninitializedPropertyAccessException; getActiveEvent never touches it.
   */
  private lateinit var __insertionAdapterOfDBAccount: hasWakeLockPermission<DBAccount>

  /**
   * Returns null when no row has activeEvent = 1. The query has no ORDER BY, so if several rows
   * are flagged, the row SQLite happens to return first is used, and which row that is isn't
   * fixed.
   */
  override suspend fun getActiveEvent(): PrireRoEvent? {
    // The column order here is a contract. The hard-coded cursor indexes in call() count positions
    // in this list from 0, so adding, removing or moving a column means renumbering every index
    // after it. The WHERE clause compares activeEvent against 1, which is the same integer form in
    // which the booleans are read below.
    val _sql: String = ("SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, " +
            "`events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, " +
            "`events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, " +
            "`events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`," +
            " `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, " +
            "`events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events WHERE activeEvent = 1")
    // The query has no ? placeholders, so nothing is bound here; 0 is passed as the second
    // argument.
    val _statement: getStartedAt = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 0)
    // CancellationSignal exists only from API level 16, so older devices get null and the query
    // runs without a signal.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) ensureClass_IsMutable.BuiltInFictitiousFunctionClassFactory.aoz_() else null
    // The anonymous Callable holds all the cursor work. It is passed along with __db and the
    // signal, and what it returns becomes the return value of this suspend function.
    return setFilterProvider.anX_(__db, _cancellationSignal, object : Callable<PrireRoEvent?> {
      override fun call(): PrireRoEvent? {
        // Indexes are fixed positions in the SELECT list rather than lookups by column name; eid
        // at position 0 is read with a literal 0 below. For example, lastOfflineRefreshMillis is
        // the 30th selected column, which gives index 29.
        val _cursorIndexOfPid: Int = 1
        val _cursorIndexOfAppEIDPID: Int = 2
        val _cursorIndexOfActCode: Int = 3
        val _cursorIndexOfAuthKey: Int = 4
        val _cursorIndexOfImgUrl: Int = 5
        val _cursorIndexOfIsActivating: Int = 6
        val _cursorIndexOfIsInvitation: Int = 7
        val _cursorIndexOfIsTestEvent: Int = 8
        val _cursorIndexOfLanguages: Int = 9
        val _cursorIndexOfMixPanelPID: Int = 10
        val _cursorIndexOfActivationUUID: Int = 11
        val _cursorIndexOfPrivateKey: Int = 12
        val _cursorIndexOfManifest: Int = 13
        val _cursorIndexOfNodeUrl: Int = 14
        val _cursorIndexOfParentEvent: Int = 15
        val _cursorIndexOfCategoryId: Int = 16
        val _cursorIndexOfEventDescription: Int = 17
        val _cursorIndexOfEventSettings: Int = 18
        val _cursorIndexOfEventConfig: Int = 19
        val _cursorIndexOfEventActions: Int = 20
        val _cursorIndexOfI18n: Int = 21
        val _cursorIndexOfAnalyticsEndpoint: Int = 22
        val _cursorIndexOfTheme: Int = 23
        val _cursorIndexOfAllNavs: Int = 24
        val _cursorIndexOfMenuItems: Int = 25
        val _cursorIndexOfBottomBarItems: Int = 26
        val _cursorIndexOfOfflineBannerUrl: Int = 27
        val _cursorIndexOfOfflineAgenda: Int = 28
        val _cursorIndexOfLastOfflineRefreshMillis: Int = 29
        val _cursorIndexOfDynamicExtensions: Int = 30
        val _cursorIndexOfConfig: Int = 31
        val _cursorIndexOfUser: Int = 32
        val _cursorIndexOfTimeZoneName: Int = 33
        val _cursorIndexOfStage: Int = 34
        val _cursorIndexOfActiveEvent: Int = 35
        val _cursorIndexOfIsActivationStoryboardChecked: Int = 36
        val _cursorIndexOfStreamID3Enabled: Int = 37
        val _cursorIndexOfAnonymizedPid: Int = 38
        val _cursorIndexOfLastParticipantsSync: Int = 39
        val _cursorIndexOfWhiteLabelDomain: Int = 40
        val _cursorIndexOfMetadata: Int = 41
        // The cursor is opened inside call(), so it lives only within the try block whose finally
        // closes it.
        val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(__db, _statement, false)
        try {
          val _result: PrireRoEvent?
          if (_cursor.moveToFirst()) {
            // Every nullable text column follows this pattern: isNull first, then getString. That
            // way a SQL NULL becomes a Kotlin null explicitly instead of depending on what
            // getString returns for NULL.
            val _tmpEid: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
            val _tmpPid: String? = if (_cursor.isNull(_cursorIndexOfPid)) null else _cursor.getString(_cursorIndexOfPid)
            val _tmpAppEIDPID: String? = if (_cursor.isNull(_cursorIndexOfAppEIDPID)) null else _cursor.getString(_cursorIndexOfAppEIDPID)
            val _tmpActCode: String? = if (_cursor.isNull(_cursorIndexOfActCode)) null else _cursor.getString(_cursorIndexOfActCode)
            val _tmpAuthKey: String? = if (_cursor.isNull(_cursorIndexOfAuthKey)) null else _cursor.getString(_cursorIndexOfAuthKey)
            val _tmpImgUrl: String? = if (_cursor.isNull(_cursorIndexOfImgUrl)) null else _cursor.getString(_cursorIndexOfImgUrl)
            val _tmpIsActivating: Boolean
            // Booleans are stored as integers and read without an isNull check. A stored 0 gives
            // false, and any other value, such as 1 or 2, gives true.
            _tmpIsActivating = _cursor.getInt(_cursorIndexOfIsActivating) != 0
            val _tmpIsInvitation: Boolean
            _tmpIsInvitation = _cursor.getInt(_cursorIndexOfIsInvitation) != 0
            val _tmpIsTestEvent: Boolean
            _tmpIsTestEvent = _cursor.getInt(_cursorIndexOfIsTestEvent) != 0
            val _tmp: String?
            _tmp = if (_cursor.isNull(_cursorIndexOfLanguages)) null else _cursor.getString(_cursorIndexOfLanguages)
            val _tmpLanguages: List<String>?
            _tmpLanguages = Converters.parseList(_tmp)
            val _tmpMixPanelPID: String? = if (_cursor.isNull(_cursorIndexOfMixPanelPID)) null else _cursor.getString(_cursorIndexOfMixPanelPID)
            val _tmpActivationUUID: String? = if (_cursor.isNull(_cursorIndexOfActivationUUID)) null else _cursor.getString(_cursorIndexOfActivationUUID)
            val _tmpPrivateKey: String? = if (_cursor.isNull(_cursorIndexOfPrivateKey)) null else _cursor.getString(_cursorIndexOfPrivateKey)
            val _tmp_1: String?
            _tmp_1 = if (_cursor.isNull(_cursorIndexOfManifest)) null else _cursor.getString(_cursorIndexOfManifest)
            val _tmpManifest: Map<String, Any?>?
            _tmpManifest = Converters.parseMap(_tmp_1)
            val _tmpNodeUrl: String? = if (_cursor.isNull(_cursorIndexOfNodeUrl)) null else _cursor.getString(_cursorIndexOfNodeUrl)
            val _tmpParentEvent: String? = if (_cursor.isNull(_cursorIndexOfParentEvent)) null else _cursor.getString(_cursorIndexOfParentEvent)
            val _tmpCategoryId: String? = if (_cursor.isNull(_cursorIndexOfCategoryId)) null else _cursor.getString(_cursorIndexOfCategoryId)
            val _tmp_2: String?
            _tmp_2 = if (_cursor.isNull(_cursorIndexOfEventDescription)) null else _cursor.getString(_cursorIndexOfEventDescription)
            val _tmpEventDescription: Map<String, Any?>?
            _tmpEventDescription = Converters.parseMap(_tmp_2)
            val _tmp_3: String?
            _tmp_3 = if (_cursor.isNull(_cursorIndexOfEventSettings)) null else _cursor.getString(_cursorIndexOfEventSettings)
            val _tmpEventSettings: Map<String, Any?>?
            _tmpEventSettings = Converters.parseMap(_tmp_3)
            val _tmp_4: String?
            _tmp_4 = if (_cursor.isNull(_cursorIndexOfEventConfig)) null else _cursor.getString(_cursorIndexOfEventConfig)
            val _tmpEventConfig: Map<String, Any?>?
            _tmpEventConfig = Converters.parseMap(_tmp_4)
            val _tmp_5: String?
            _tmp_5 = if (_cursor.isNull(_cursorIndexOfEventActions)) null else _cursor.getString(_cursorIndexOfEventActions)
            val _tmpEventActions: Map<String, Any?>?
            _tmpEventActions = Converters.parseMap(_tmp_5)
            val _tmp_6: String?
            _tmp_6 = if (_cursor.isNull(_cursorIndexOfI18n)) null else _cursor.getString(_cursorIndexOfI18n)
            val _tmpI18n: Map<String, Any?>?
            _tmpI18n = Converters.parseMap(_tmp_6)
            val _tmpAnalyticsEndpoint: String? = if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) null else _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
            val _tmp_7: String?
            _tmp_7 = if (_cursor.isNull(_cursorIndexOfTheme)) null else _cursor.getString(_cursorIndexOfTheme)
            val _tmpTheme: Map<String, Any?>?
            _tmpTheme = Converters.parseMap(_tmp_7)
            val _tmp_8: String?
            _tmp_8 = if (_cursor.isNull(_cursorIndexOfAllNavs)) null else _cursor.getString(_cursorIndexOfAllNavs)
            val _tmpAllNavs: Map<String, Any?>?
            _tmpAllNavs = Converters.parseMap(_tmp_8)
            val _tmp_9: String?
            _tmp_9 = if (_cursor.isNull(_cursorIndexOfMenuItems)) null else _cursor.getString(_cursorIndexOfMenuItems)
            val _tmpMenuItems: Map<String, Any?>?
            _tmpMenuItems = Converters.parseMap(_tmp_9)
            val _tmp_10: String?
            _tmp_10 = if (_cursor.isNull(_cursorIndexOfBottomBarItems)) null else _cursor.getString(_cursorIndexOfBottomBarItems)
            val _tmpBottomBarItems: Map<String, Any?>?
            _tmpBottomBarItems = Converters.parseMap(_tmp_10)
            val _tmpOfflineBannerUrl: String? = if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) null else _cursor.getString(_cursorIndexOfOfflineBannerUrl)
            val _tmp_11: String?
            _tmp_11 = if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) null else _cursor.getString(_cursorIndexOfOfflineAgenda)
            val _tmpOfflineAgenda: Map<String, Any?>?
            _tmpOfflineAgenda = Converters.parseMap(_tmp_11)
            val _tmpLastOfflineRefreshMillis: Long
            // Long columns are read directly with getLong and have no isNull check, unlike the
            // string columns.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
            val _tmp_12: String?
            _tmp_12 = if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) null else _cursor.getString(_cursorIndexOfDynamicExtensions)
            val _tmpDynamicExtensions: Map<String, Any?>?
            _tmpDynamicExtensions = Converters.parseMap(_tmp_12)
            val _tmp_13: String?
            _tmp_13 = if (_cursor.isNull(_cursorIndexOfConfig)) null else _cursor.getString(_cursorIndexOfConfig)
            val _tmpConfig: Map<String, Any?>?
            _tmpConfig = Converters.parseMap(_tmp_13)
            val _tmp_14: String?
            _tmp_14 = if (_cursor.isNull(_cursorIndexOfUser)) null else _cursor.getString(_cursorIndexOfUser)
            val _tmpUser: Map<String, Any?>?
            _tmpUser = Converters.parseMap(_tmp_14)
            val _tmpTimeZoneName: String? = if (_cursor.isNull(_cursorIndexOfTimeZoneName)) null else _cursor.getString(_cursorIndexOfTimeZoneName)
            val _tmpStage: String? = if (_cursor.isNull(_cursorIndexOfStage)) null else _cursor.getString(_cursorIndexOfStage)
            val _tmpActiveEvent: Boolean
            _tmpActiveEvent = _cursor.getInt(_cursorIndexOfActiveEvent) != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            _tmpIsActivationStoryboardChecked = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked) != 0
            val _tmp_15: String?
            _tmp_15 = if (_cursor.isNull(_cursorIndexOfStreamID3Enabled)) null else _cursor.getString(_cursorIndexOfStreamID3Enabled)
            val _tmpStreamID3Enabled: Map<String, Any?>?
            _tmpStreamID3Enabled = Converters.parseMap(_tmp_15)
            val _tmpAnonymizedPid: String? = if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) null else _cursor.getString(_cursorIndexOfAnonymizedPid)
            val _tmpLastParticipantsSync: Long
            // lastParticipantsSync follows the same rule as lastOfflineRefreshMillis: read with
            // getLong and no null check.
            _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
            val _tmpWhiteLabelDomain: String? = if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) null else _cursor.getString(_cursorIndexOfWhiteLabelDomain)
            val _tmp_16: String?
            _tmp_16 = if (_cursor.isNull(_cursorIndexOfMetadata)) null else _cursor.getString(_cursorIndexOfMetadata)
            val _tmpMetadata: Map<String, Any?>?
            _tmpMetadata = Converters.parseMap(_tmp_16)
            // Arguments are positional and must follow the PrireRoEvent constructor's parameter
            // order, which here mirrors the SELECT order. Swapping two fields of the same type,
            // such as two String? values, would compile but silently mix up the values.
            _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpI18n,_tmpAnalyticsEndpoint,_tmpTheme,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpConfig,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMetadata)
          } else {
            // When no row matches, moveToFirst returns false and the method yields null instead of
            // throwing.
            _result = null
          }
          return _result
        } finally {
          // This block runs on every exit, including exceptions thrown during mapping. The cursor
          // is closed first, and then effectTypeIsVoIP is called on the statement that was built
          // before the Callable.
          _cursor.close()
          _statement.effectTypeIsVoIP()
        }
      }
    })
  }
}
