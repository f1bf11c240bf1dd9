package o

import android.database.Cursor
import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

// Data access object for stored events. getEventsFlow reads each row of the events table
// and converts its encoded columns into typed values.
public class PrireRoDaoImpl(
  database: RoomDatabase,
  private val accountAdapter: EntityChangeAdapter<DBAccount>,
  private val eventAdapter: EntityAdapter<PrireRoEvent>,
) : PrireRoDao {
  private val converters: JsonConverters = JsonConverters()

  private val __db: RoomDatabase = database

  public override fun getEventsFlow(): Flow<List<PrireRoEvent>> {
    // The column order in this list fixes the cursor index of every column read below. There are
    // 42 columns at indices 0 to 41, so `eid` is 0 and `metadata` is 41. Inserting, removing or
    // reordering a column here shifts every index after it, and each read must move with it.
    val _statement: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid`, `events`.`lastParticipantsSync` AS `lastParticipantsSync`, `events`.`whiteLabelDomain` AS `whiteLabelDomain`, `events`.`metadata` AS `metadata` From events"
    // The query has no `?` placeholders, so the statement is acquired with zero arguments. It is
    // acquired once per `getEventsFlow` call and reused by every run of the callable below.
    val _statement_1: SqlStatement = SqlStatement.acquire(_statement, 0)
    // `events` is the only table named for this flow, matching the single table in the FROM
    // clause.
    return QueryFlows.createFlow(__db, arrayOf("events"), object : Callable<List<PrireRoEvent>> {
      public override fun call(): List<PrireRoEvent> {
        // Each call runs the full query again and builds a new list. No rows are kept between
        // calls.
        return queryEvents()
      }

      private fun queryEvents(): List<PrireRoEvent> {
        val _cursor: Cursor = QueryRunner.query(__db, _statement_1, false)
        // The `finally` block closes the cursor even when a read or a JSON parse throws partway
        // through a row. The exception still propagates, and no partial list is returned.
        try {
          // The list is sized to the cursor's row count, so filling it never grows the backing
          // array. An empty table yields an empty list rather than null.
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // Every nullable text column follows this pattern: a SQL NULL stays null instead of
            // becoming an empty string. The `isNull` check must come before `getString`.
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
            // Boolean columns are stored as integers. Any nonzero value reads as true, so 1 and 2
            // both give true and only 0 gives false. Indices 6, 7, 8, 35 and 36 are read this way,
            // and none of them is checked for NULL first.
            _tmpIsActivating = _cursor.getInt(6) != 0
            val _tmpIsInvitation: Boolean
            _tmpIsInvitation = _cursor.getInt(7) != 0
            val _tmpIsTestEvent: Boolean
            _tmpIsTestEvent = _cursor.getInt(8) != 0
            val _tmp_languages: String?
            if (_cursor.isNull(9)) {
              _tmp_languages = null
            } else {
              _tmp_languages = _cursor.getString(9)
            }
            val _tmpLanguages: List<String>
            // The raw text, possibly null, goes straight to the converter. The resulting list is
            // declared non-nullable, so the converter decides what a NULL or malformed `languages`
            // value becomes.
            _tmpLanguages = JsonConverters.parseStringList(_tmp_languages)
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
            val _tmp_manifest: String?
            if (_cursor.isNull(13)) {
              _tmp_manifest = null
            } else {
              _tmp_manifest = _cursor.getString(13)
            }
            val _tmpManifest: Map<String, Any>
            // Every `Map<String, Any>` column is decoded the same way: the raw, possibly null
            // string goes to `parseMap`, and the result is non-nullable. This covers `manifest`,
            // `eventDescription`, `eventSettings`, `eventConfig`, `eventActions`, `i18n`, `theme`,
            // `allNavs`, `menuItems`, `bottomBarItems`, `offlineAgenda`, `dynamicExtensions`,
            // `config`, `user`, `streamID3Enabled` and `metadata`.
            _tmpManifest = JsonConverters.parseMap(_tmp_manifest)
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
            val _tmp_eventDescription: String?
            if (_cursor.isNull(17)) {
              _tmp_eventDescription = null
            } else {
              _tmp_eventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription: Map<String, Any>
            _tmpEventDescription = JsonConverters.parseMap(_tmp_eventDescription)
            val _tmp_eventSettings: String?
            if (_cursor.isNull(18)) {
              _tmp_eventSettings = null
            } else {
              _tmp_eventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings: Map<String, Any>
            _tmpEventSettings = JsonConverters.parseMap(_tmp_eventSettings)
            val _tmp_eventConfig: String?
            if (_cursor.isNull(19)) {
              _tmp_eventConfig = null
            } else {
              _tmp_eventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig: Map<String, Any>
            _tmpEventConfig = JsonConverters.parseMap(_tmp_eventConfig)
            val _tmp_eventActions: String?
            if (_cursor.isNull(20)) {
              _tmp_eventActions = null
            } else {
              _tmp_eventActions = _cursor.getString(20)
            }
            val _tmpEventActions: Map<String, Any>
            _tmpEventActions = JsonConverters.parseMap(_tmp_eventActions)
            val _tmp_i18n: String?
            if (_cursor.isNull(21)) {
              _tmp_i18n = null
            } else {
              _tmp_i18n = _cursor.getString(21)
            }
            val _tmpI18n: Map<String, Any>
            _tmpI18n = JsonConverters.parseMap(_tmp_i18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmp_theme: String?
            if (_cursor.isNull(23)) {
              _tmp_theme = null
            } else {
              _tmp_theme = _cursor.getString(23)
            }
            val _tmpTheme: Map<String, Any>
            _tmpTheme = JsonConverters.parseMap(_tmp_theme)
            val _tmp_allNavs: String?
            if (_cursor.isNull(24)) {
              _tmp_allNavs = null
            } else {
              _tmp_allNavs = _cursor.getString(24)
            }
            val _tmpAllNavs: Map<String, Any>
            _tmpAllNavs = JsonConverters.parseMap(_tmp_allNavs)
            val _tmp_menuItems: String?
            if (_cursor.isNull(25)) {
              _tmp_menuItems = null
            } else {
              _tmp_menuItems = _cursor.getString(25)
            }
            val _tmpMenuItems: Map<String, Any>
            _tmpMenuItems = JsonConverters.parseMap(_tmp_menuItems)
            val _tmp_bottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmp_bottomBarItems = null
            } else {
              _tmp_bottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems: Map<String, Any>
            _tmpBottomBarItems = JsonConverters.parseMap(_tmp_bottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmp_offlineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmp_offlineAgenda = null
            } else {
              _tmp_offlineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda: Map<String, Any>
            _tmpOfflineAgenda = JsonConverters.parseMap(_tmp_offlineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            // The two `Long` columns, at indices 29 and 39, are read with `getLong` and no
            // `isNull` check.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmp_dynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmp_dynamicExtensions = null
            } else {
              _tmp_dynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions: Map<String, Any>
            _tmpDynamicExtensions = JsonConverters.parseMap(_tmp_dynamicExtensions)
            val _tmp_config: String?
            if (_cursor.isNull(31)) {
              _tmp_config = null
            } else {
              _tmp_config = _cursor.getString(31)
            }
            val _tmpConfig: Map<String, Any>
            _tmpConfig = JsonConverters.parseMap(_tmp_config)
            val _tmp_user: String?
            if (_cursor.isNull(32)) {
              _tmp_user = null
            } else {
              _tmp_user = _cursor.getString(32)
            }
            val _tmpUser: Map<String, Any>
            _tmpUser = JsonConverters.parseMap(_tmp_user)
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
            _tmpActiveEvent = _cursor.getInt(35) != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            _tmpIsActivationStoryboardChecked = _cursor.getInt(36) != 0
            val _tmp_streamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmp_streamID3Enabled = null
            } else {
              _tmp_streamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled: Map<String, Any>
            // Although its name reads like a flag, `streamID3Enabled` is stored as text and
            // decoded into a map like the other JSON columns.
            _tmpStreamID3Enabled = JsonConverters.parseMap(_tmp_streamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            val _tmpLastParticipantsSync: Long
            _tmpLastParticipantsSync = _cursor.getLong(39)
            val _tmpWhiteLabelDomain: String?
            if (_cursor.isNull(40)) {
              _tmpWhiteLabelDomain = null
            } else {
              _tmpWhiteLabelDomain = _cursor.getString(40)
            }
            val _tmp_metadata: String?
            if (_cursor.isNull(41)) {
              _tmp_metadata = null
            } else {
              _tmp_metadata = _cursor.getString(41)
            }
            val _tmpMetadata: Map<String, Any>
            _tmpMetadata = JsonConverters.parseMap(_tmp_metadata)
            // The arguments are positional and must follow the constructor's parameter order
            // exactly. Several neighbours share a type, such as adjacent `String?` or `Map`
            // values. If two of them are swapped, the code still compiles, but the values land in
            // the wrong properties.
            val _item = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey,
                _tmpImgUrl, _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages,
                _tmpMixPanelPID, _tmpActivationUUID, _tmpPrivateKey, _tmpManifest, _tmpNodeUrl,
                _tmpParentEvent, _tmpCategoryId, _tmpEventDescription, _tmpEventSettings,
                _tmpEventConfig, _tmpEventActions, _tmpI18n, _tmpAnalyticsEndpoint, _tmpTheme,
                _tmpAllNavs, _tmpMenuItems, _tmpBottomBarItems, _tmpOfflineBannerUrl,
                _tmpOfflineAgenda, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions, _tmpConfig,
                _tmpUser, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled, _tmpAnonymizedPid,
                _tmpLastParticipantsSync, _tmpWhiteLabelDomain, _tmpMetadata)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement acquired above is released only when this callable is finalized, not after
      // each query. That is because every re-run of the flow reuses the same statement.
      protected fun finalize() {
        _statement_1.release()
      }
    })
  }
}
