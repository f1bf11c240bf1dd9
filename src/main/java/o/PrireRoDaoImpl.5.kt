package o

import android.os.Build
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class PrireRoDaoImpl(private val __db: RoomDatabase) : PrireRoDao {
    private val __entityAdapterOfDBAccount: EntityAdapter<DBAccount>

    private val __entityDeleteOrUpdateAdapterOfPrireRoEvent: DeleteOrUpdateAdapter<PrireRoEvent>

    private val __entityAdapterOfBitmapRef: EntityAdapter<BitmapRef?>

    private val __entityDeleteAdapterOfBitmapRef = DeleteOrUpdateAdapter<BitmapRef?>()

    private val __entityAdapterOfDBAnalyticsEvent: EntityAdapter<DBAnalyticsEvent>

    private val __entityDeleteAdapterOfDBAnalyticsEvent: DeleteOrUpdateAdapter<DBAnalyticsEvent>

    private val __entityAdapterOfDBBlockedUser: EntityAdapter<DBBlockedUser>

    private val __entityDeleteAdapterOfDBBlockedUser: DeleteOrUpdateAdapter<DBBlockedUser>

    private val __entityDeleteAdapterOfDBContentUuids: DeleteOrUpdateAdapter<DBContentUuids>

    private val __entityAdapterOfDBGeofence: EntityAdapter<DBGeofence>

    private val __entityDeleteAdapterOfDBGeofence: DeleteOrUpdateAdapter<DBGeofence>

    private val __entityAdapterOfDBMessageReaction: EntityAdapter<DBMessageReaction>

    private val __entityAdapterOfDBNotificationChannel: EntityAdapter<DBNotificationChannel>

    private val __entityDeleteAdapterOfDBNotificationChannel: DeleteOrUpdateAdapter<DBNotificationChannel>

    private val __entityAdapterOfProjectCategory: EntityAdapter<ProjectCategory?>

    private val __entityDeleteAdapterOfProjectCategory = DeleteOrUpdateAdapter<ProjectCategory?>()

    private val __entityAdapterOfDBEventLock: EntityAdapter<DBEventLock>

    private val __entityDeleteAdapterOfDBEventLock: DeleteOrUpdateAdapter<DBEventLock>

    private val __entityAdapterOfDBPendingAnalyticsEvents: EntityAdapter<DBPendingAnalyticsEvents?>

    private val converters = Converters()


    /**
     * Watches the single event row flagged as active and hands back null when no row has
     * activeEvent = 1.
     */
    override fun getLiveActiveEvent(): LiveData<PrireRoEvent?> {
        // Columns are listed one by one rather than with *, so their order here sets the fixed
        // cursor indices read below. Adding, removing or reordering a column means renumbering
        // every index after it.
        val _sql = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, `events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events WHERE activeEvent = 1"
        // The query has no placeholders, so zero arguments are acquired.
        val _statement = SqlQuery.acquire(_sql, 0)
        // The LiveData reruns this callable each time the events table changes, so observers also
        // get an update when another row changes the active flag. It runs the same statement again
        // on each rerun.
        return __db.invalidationTracker.createLiveData(arrayOf("events"), false, object : Callable<PrireRoEvent?> {
            @Throws(Exception::class)
            override fun call(): PrireRoEvent? {
                val _cursor = DBUtil.query(__db, _statement, false)
                try {
                    // These indices follow the select list: 42 columns numbered 0 to 41. For
                    // example, the thirtieth column, lastOfflineRefreshMillis, is index 29.
                    val _cursorIndexOfEid = 0
                    val _cursorIndexOfPid = 1
                    val _cursorIndexOfAppEIDPID = 2
                    val _cursorIndexOfActCode = 3
                    val _cursorIndexOfAuthKey = 4
                    val _cursorIndexOfImgUrl = 5
                    val _cursorIndexOfIsActivating = 6
                    val _cursorIndexOfIsInvitation = 7
                    val _cursorIndexOfIsTestEvent = 8
                    val _cursorIndexOfLanguages = 9
                    val _cursorIndexOfMixPanelPID = 10
                    val _cursorIndexOfActivationUUID = 11
                    val _cursorIndexOfPrivateKey = 12
                    val _cursorIndexOfManifest = 13
                    val _cursorIndexOfNodeUrl = 14
                    val _cursorIndexOfParentEvent = 15
                    val _cursorIndexOfCategoryId = 16
                    val _cursorIndexOfEventDescription = 17
                    val _cursorIndexOfEventSettings = 18
                    val _cursorIndexOfEventConfig = 19
                    val _cursorIndexOfEventActions = 20
                    val _cursorIndexOfI18n = 21
                    val _cursorIndexOfAnalyticsEndpoint = 22
                    val _cursorIndexOfTheme = 23
                    val _cursorIndexOfAllNavs = 24
                    val _cursorIndexOfMenuItems = 25
                    val _cursorIndexOfBottomBarItems = 26
                    val _cursorIndexOfOfflineBannerUrl = 27
                    val _cursorIndexOfOfflineAgenda = 28
                    val _cursorIndexOfLastOfflineRefreshMillis = 29
                    val _cursorIndexOfDynamicExtensions = 30
                    val _cursorIndexOfConfig = 31
                    val _cursorIndexOfUser = 32
                    val _cursorIndexOfTimeZoneName = 33
                    val _cursorIndexOfStage = 34
                    val _cursorIndexOfActiveEvent = 35
                    val _cursorIndexOfIsActivationStoryboardChecked = 36
                    val _cursorIndexOfStreamID3Enabled = 37
                    val _cursorIndexOfAnonymizedPid = 38
                    val _cursorIndexOfLastParticipantsSync = 39
                    val _cursorIndexOfWhiteLabelDomain = 40
                    val _cursorIndexOfMetadata = 41
                    val _result: PrireRoEvent?
                    if (_cursor.moveToFirst()) {
                        val _tmpEid: String?
                        if (_cursor.isNull(_cursorIndexOfEid)) {
                            _tmpEid = null
                        } else {
                            _tmpEid = _cursor.getString(_cursorIndexOfEid)
                        }
                        val _tmpPid: String?
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null
                        } else {
                            _tmpPid = _cursor.getString(_cursorIndexOfPid)
                        }
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpActCode: String?
                        if (_cursor.isNull(_cursorIndexOfActCode)) {
                            _tmpActCode = null
                        } else {
                            _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
                        }
                        val _tmpAuthKey: String?
                        if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                            _tmpAuthKey = null
                        } else {
                            _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
                        }
                        val _tmpImgUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
                        }
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        // The column is read without a null check.
                        val _tmpIsActivating: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsActivating)
                        _tmpIsActivating = _tmp != 0
                        val _tmpIsInvitation: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInvitation)
                        _tmpIsInvitation = _tmp_1 != 0
                        val _tmpIsTestEvent: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestEvent)
                        _tmpIsTestEvent = _tmp_2 != 0
                        val _tmpLanguages: List<String>?
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLanguages)
                        }
                        // Lists and maps are stored as text. A NULL column is passed on as null,
                        // and the converter decides what the field gets.
                        _tmpLanguages = Converters.listLanguagesFromString(_tmp_3)
                        val _tmpMixPanelPID: String?
                        if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
                            _tmpMixPanelPID = null
                        } else {
                            _tmpMixPanelPID = _cursor.getString(_cursorIndexOfMixPanelPID)
                        }
                        val _tmpActivationUUID: String?
                        if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
                            _tmpActivationUUID = null
                        } else {
                            _tmpActivationUUID = _cursor.getString(_cursorIndexOfActivationUUID)
                        }
                        val _tmpPrivateKey: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
                        }
                        val _tmpManifest: Map<String, Any?>?
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfManifest)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfManifest)
                        }
                        _tmpManifest = Converters.mapFromString(_tmp_4)
                        val _tmpNodeUrl: String?
                        if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                            _tmpNodeUrl = null
                        } else {
                            _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
                        }
                        val _tmpParentEvent: String?
                        if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                            _tmpParentEvent = null
                        } else {
                            _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
                        }
                        val _tmpCategoryId: String?
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmpEventDescription: Map<String, Any?>?
                        val _tmp_5: String?
                        if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfEventDescription)
                        }
                        _tmpEventDescription = Converters.mapFromString(_tmp_5)
                        val _tmpEventSettings: Map<String, Any?>?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfEventSettings)
                        }
                        _tmpEventSettings = Converters.mapFromString(_tmp_6)
                        val _tmpEventConfig: Map<String, Any?>?
                        val _tmp_7: String?
                        if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfEventConfig)
                        }
                        _tmpEventConfig = Converters.mapFromString(_tmp_7)
                        val _tmpEventActions: Map<String, Any?>?
                        val _tmp_8: String?
                        if (_cursor.isNull(_cursorIndexOfEventActions)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEventActions)
                        }
                        _tmpEventActions = Converters.mapFromString(_tmp_8)
                        val _tmpI18n: Map<String, Any?>?
                        val _tmp_9: String?
                        if (_cursor.isNull(_cursorIndexOfI18n)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfI18n)
                        }
                        _tmpI18n = Converters.mapFromString(_tmp_9)
                        val _tmpAnalyticsEndpoint: String?
                        if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
                            _tmpAnalyticsEndpoint = null
                        } else {
                            _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
                        }
                        val _tmpTheme: Map<String, Any?>?
                        val _tmp_10: String?
                        if (_cursor.isNull(_cursorIndexOfTheme)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfTheme)
                        }
                        _tmpTheme = Converters.mapFromString(_tmp_10)
                        val _tmpAllNavs: Map<String, Any?>?
                        val _tmp_11: String?
                        if (_cursor.isNull(_cursorIndexOfAllNavs)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfAllNavs)
                        }
                        _tmpAllNavs = Converters.mapFromString(_tmp_11)
                        val _tmpMenuItems: Map<String, Any?>?
                        val _tmp_12: String?
                        if (_cursor.isNull(_cursorIndexOfMenuItems)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfMenuItems)
                        }
                        _tmpMenuItems = Converters.mapFromString(_tmp_12)
                        val _tmpBottomBarItems: Map<String, Any?>?
                        val _tmp_13: String?
                        if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
                            _tmp_13 = null
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfBottomBarItems)
                        }
                        _tmpBottomBarItems = Converters.mapFromString(_tmp_13)
                        val _tmpOfflineBannerUrl: String?
                        if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
                            _tmpOfflineBannerUrl = null
                        } else {
                            _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
                        }
                        val _tmpOfflineAgenda: Map<String, Any?>?
                        val _tmp_14: String?
                        if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfOfflineAgenda)
                        }
                        _tmpOfflineAgenda = Converters.mapFromString(_tmp_14)
                        // Long columns are read directly without a null check, unlike the text
                        // columns around them.
                        val _tmpLastOfflineRefreshMillis: Long
                        _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
                        val _tmpDynamicExtensions: Map<String, Any?>?
                        val _tmp_15: String?
                        if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
                            _tmp_15 = null
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfDynamicExtensions)
                        }
                        _tmpDynamicExtensions = Converters.mapFromString(_tmp_15)
                        val _tmpConfig: Map<String, Any?>?
                        val _tmp_16: String?
                        if (_cursor.isNull(_cursorIndexOfConfig)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfConfig)
                        }
                        _tmpConfig = Converters.mapFromString(_tmp_16)
                        val _tmpUser: Map<String, Any?>?
                        val _tmp_17: String?
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_17 = null
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfUser)
                        }
                        _tmpUser = Converters.mapFromString(_tmp_17)
                        val _tmpTimeZoneName: String?
                        if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                            _tmpTimeZoneName = null
                        } else {
                            _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
                        }
                        val _tmpStage: String?
                        if (_cursor.isNull(_cursorIndexOfStage)) {
                            _tmpStage = null
                        } else {
                            _tmpStage = _cursor.getString(_cursorIndexOfStage)
                        }
                        val _tmpActiveEvent: Boolean
                        val _tmp_18: Int
                        _tmp_18 = _cursor.getInt(_cursorIndexOfActiveEvent)
                        _tmpActiveEvent = _tmp_18 != 0
                        val _tmpIsActivationStoryboardChecked: Boolean
                        val _tmp_19: Int
                        _tmp_19 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
                        _tmpIsActivationStoryboardChecked = _tmp_19 != 0
                        val _tmpStreamID3Enabled: Map<String, Any?>?
                        val _tmp_20: String?
                        if (_cursor.isNull(_cursorIndexOfStreamID3Enabled)) {
                            _tmp_20 = null
                        } else {
                            _tmp_20 = _cursor.getString(_cursorIndexOfStreamID3Enabled)
                        }
                        _tmpStreamID3Enabled = Converters.mapFromString(_tmp_20)
                        val _tmpAnonymizedPid: String?
                        if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) {
                            _tmpAnonymizedPid = null
                        } else {
                            _tmpAnonymizedPid = _cursor.getString(_cursorIndexOfAnonymizedPid)
                        }
                        val _tmpLastParticipantsSync: Long
                        _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
                        val _tmpWhiteLabelDomain: String?
                        if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
                            _tmpWhiteLabelDomain = null
                        } else {
                            _tmpWhiteLabelDomain = _cursor.getString(_cursorIndexOfWhiteLabelDomain)
                        }
                        val _tmpMetadata: Map<String, Any?>?
                        val _tmp_21: String?
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmp_21 = null
                        } else {
                            _tmp_21 = _cursor.getString(_cursorIndexOfMetadata)
                        }
                        _tmpMetadata = Converters.mapFromString(_tmp_21)
                        // Arguments are passed by position, so their order must match the
                        // PrireRoEvent constructor exactly.
                        _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpI18n,_tmpAnalyticsEndpoint,_tmpTheme,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpConfig,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMetadata)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The statement is reused on every rerun of call(), so it cannot be released in the
            // finally block. It is freed only when this callable is finalized.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Watches the lock rows whose appEIDPID equals eid. The list is empty, not null, when nothing
     * matches.
     */
    override fun getEventLocks(eid: String): LiveData<List<DBEventLock>?> {
        val _sql = "SELECT * From event_locks WHERE appEIDPID = ?"
        // Holds one placeholder, bound at index 1, because SQL argument indices start at 1.
        val _statement = SqlQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // Reruns whenever event_locks changes, so lock state seen through this LiveData stays in
        // step with writes to that table.
        return __db.invalidationTracker.createLiveData(arrayOf("event_locks"), false, object : Callable<List<DBEventLock>?> {
            @Throws(Exception::class)
            override fun call(): List<DBEventLock> {
                val _cursor = DBUtil.query(__db, _statement, false)
                try {
                    // The query selects *, so each column is looked up by name. A column missing
                    // from the table fails here with an exception instead of giving a wrong value.
                    val _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfAppEIDPID = CursorUtil.getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfAreBiometricsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "areBiometricsEnabled")
                    val _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts")
                    val _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code")
                    // Sized to the row count, so adding the rows does not trigger a regrow.
                    val _result = ArrayList<DBEventLock>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: DBEventLock
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpAreBiometricsEnabled: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfAreBiometricsEnabled)
                        // Nonzero reads as true.
                        _tmpAreBiometricsEnabled = _tmp != 0
                        val _tmpAttempts: Int
                        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts)
                        val _tmpCode: String?
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode)
                        }
                        _item = DBEventLock(_tmpId,_tmpAppEIDPID,_tmpAreBiometricsEnabled,_tmpAttempts,_tmpCode)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * One-shot suspend read of the pending analytics events stored for eid. Returns null when no
     * row matches.
     */
    override suspend fun getAnalyticsEventsFor(eid: String): DBPendingAnalyticsEvents? {
        val _sql = "SELECT * From analytics_events WHERE appEIDPID = ?"
        val _statement = SqlQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // The signal exists only on API 16 and above. When it is present, cancelling the calling
        // coroutine can abort the running query.
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) CancellationSignalFactory.createCancellationSignal() else null
        // The callable runs once per call, so the statement is released in its finally block and
        // not by a finalizer.
        return CoroutinesRoom.execute(__db, _cancellationSignal, object :
                Callable<DBPendingAnalyticsEvents?> {
            @Throws(Exception::class)
            override fun call(): DBPendingAnalyticsEvents? {
                val _cursor = DBUtil.query(__db, _statement, false)
                try {
                    // The lookup uses "appEidPid" while the WHERE clause uses appEIDPID. SQLite
                    // identifiers are case-insensitive, so both name the same column.
                    val _cursorIndexOfAppEIDPID = CursorUtil.getColumnIndexOrThrow(_cursor, "appEidPid")
                    val _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events")
                    val _result: DBPendingAnalyticsEvents?
                    if (_cursor.moveToFirst()) {
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpEvents: List<Map<String, Any>?>
                        val _tmp: String
                        // The events column is read without a null check and goes straight to the
                        // JSON parser below.
                        _tmp = _cursor.getString(_cursorIndexOfEvents)
                        // The stored JSON array is parsed with the shared Jackson mapper.
                        _tmpEvents = ObjectMapperProvider.objectMapper()
                                .readValue(_tmp, object : TypeReference<List<Map<String, Any>?>>() {})
                        // Malformed JSON makes readValue throw, and the exception leaves this
                        // callable before a result is built.
                        _result = DBPendingAnalyticsEvents(_tmpAppEIDPID,_tmpEvents)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The cursor is closed before the statement is released. Both happen even when
                    // parsing throws.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * A Flow of the pids blocked for eid. It emits again each time blocked_users changes, and it
     * emits an empty list when none match.
     */
    override fun getBlockedUsersFlow(eid: String): Flow<List<String>> {
        // Only pid is selected, so the value is always at cursor index 0.
        val _sql = "SELECT pid From blocked_users WHERE appEidPid = ?"
        val _statement = SqlQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // The flow reruns this callable on each change, reusing the bound statement. For that
        // reason the statement is released in the finalizer, not after each run.
        return CoroutinesRoom.createFlow(__db, arrayOf("blocked_users"), object : Callable<List<String>> {
            @Throws(Exception::class)
            override fun call(): List<String> {
                val _cursor = DBUtil.query(__db, _statement, false)
                try {
                    // Sized to the row count so adding rows never regrows the list.
                    val _result = ArrayList<String?>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: String?
                        if (_cursor.isNull(0)) {
                            _item = null
                        } else {
                            _item = _cursor.getString(0)
                        }
                        _result.add(_item)
                    }
                    return _result as List<String>
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * One-shot suspend read of the content uuid map stored for eid. Returns null when no row
     * matches.
     */
    override suspend fun getContentUUIDsFor(eid: String): DBContentUuids? {
        val _sql = "SELECT * From content_uuids WHERE appEIDPID = ?"
        val _statement = SqlQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (eid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, eid)
        }
        // On API 16 and above the signal allows coroutine cancellation to stop the query.
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) CancellationSignalFactory.createCancellationSignal() else null
        // This runs once per call, and the statement is released in the finally block below.
        return CoroutinesRoom.execute(__db, _cancellationSignal, object : Callable<DBContentUuids?> {
            @Throws(Exception::class)
            override fun call(): DBContentUuids? {
                val _cursor = DBUtil.query(__db, _statement, false)
                try {
                    // SQLite matches column names without regard to case, so "appEidPid" finds the
                    // appEIDPID column used in the WHERE clause.
                    val _cursorIndexOfAppEIDPID = CursorUtil.getColumnIndexOrThrow(_cursor, "appEidPid")
                    val _cursorIndexOfUuids = CursorUtil.getColumnIndexOrThrow(_cursor, "uuids")
                    val _result: DBContentUuids?
                    if (_cursor.moveToFirst()) {
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpUuids: Map<String, String>
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUuids)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUuids)
                        }
                        // A NULL uuids column reaches the converter as null. The map the row holds
                        // depends on what stringMapFromString returns for null.
                        _tmpUuids = Converters.stringMapFromString(_tmp)
                        _result = DBContentUuids(_tmpAppEIDPID,_tmpUuids)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing the cursor before releasing the statement holds on both success and
                    // failure.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
}
