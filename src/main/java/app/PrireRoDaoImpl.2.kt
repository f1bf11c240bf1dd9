/*
 * Reads one row of the events table by eid and pid and builds a PrireRoEvent from it, or returns
 * null when no row matches. getEvent binds both keys, with a null key bound as SQL NULL. It then
 * hands a Callable to RoomExecutor, passing a cancellation signal on API 16 and later. The
 * Callable's readEvent runs the query, resolves every column index, converts each column and frees
 * its resources in a finally block. A few column names are built at run time by
 * EventColumnDecoder.decode, which also holds the readGuard and readGuardNext counters that call
 * and readEvent update as they go.
 */
package app

import android.database.Cursor
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.CancellationSignal
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import java.lang.reflect.Method
import java.util.concurrent.Callable

/**
 * Implements PrireRoDao; its one query method here, getEvent, reads through __db.
 */
internal class PrireRoDaoImpl(
    private val __db: RoomDatabase,
    private val __accountAdapterOfDBAccount: EntityAdapter<DBAccount>,
    private val __eventAdapterOfPrireRoEvent: EntityWriteAdapter<PrireRoEvent>,
) : PrireRoDao {
  private val __converters: Converters = Converters()

  /**
   * Suspends until the row keyed by eid and pid is read. Because SQL equality with NULL is never
   * true, a null eid or pid binds NULL and matches no row, so the result is then null.
   */
  public override suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent? {
    val _sql: String = "SELECT * From events WHERE eid = ? AND pid = ?"
    // The statement has two argument slots and is released in readEvent's finally block, after the
    // cursor closes, so getEvent does not release it itself.
    val _statement: SqlQuery = SqlQuery.acquire(_sql, 2)
    // Argument indexes are 1-based: eid goes into slot 1 and pid into slot 2, matching the order
    // of the ? marks in the SQL.
    var _argIndex: Int = 1
    if (eid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, eid)
    }
    _argIndex = 2
    if (pid == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, pid)
    }
    // CancellationSignal exists only from API 16, so older devices pass null and their query
    // cannot be cancelled.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) {
      CancellationSignalFactory.instance.createCancellationSignal()
    } else {
      null
    }
    // Whatever the Callable returns, a PrireRoEvent or null, becomes getEvent's result.
    return RoomExecutor.execute<PrireRoEvent?>(__db, _cancellationSignal, object :
        Callable<PrireRoEvent?> {
      // Sets readGuard from readGuardNext before reading and checks the counters again after. An
      // odd sum at either point throws ArithmeticException instead of returning. From the initial
      // readGuardNext of 1, the entry sum is 1 + 75 = 76, so readGuard becomes 76. readEvent then
      // sets readGuardNext to (76 + 29) % 128 = 105. With no other counter changes, the exit sum
      // is 105 + 59 = 164, which is even, and readGuard becomes 36.
      public override fun call(): PrireRoEvent? {
        val _entry: Int = EventColumnDecoder.readGuardNext + 75
        EventColumnDecoder.readGuard = _entry % 128
        val _event: PrireRoEvent? = readEvent()
        if (_entry % 2 != 0) {
          throw ArithmeticException("/ by zero")
        }
        val _exit: Int = EventColumnDecoder.readGuardNext + 59
        EventColumnDecoder.readGuard = _exit % 128
        if (_exit % 2 != 0) {
          throw ArithmeticException("/ by zero")
        }
        return _event
      }

      // Runs the query and maps the first row if there is one. The cursor is closed and the
      // statement released even when a conversion throws.
      private fun readEvent(): PrireRoEvent? {
        val _entry: Int = EventColumnDecoder.readGuard + 29
        EventColumnDecoder.readGuardNext = _entry % 128
        val _cursor: Cursor = QueryUtil.query(__db, _statement, false)
        try {
          // All column indexes are resolved once, before the cursor moves to a row, so every
          // getter below reads a fixed position.
          val _cursorIndexOfEid: Int = CursorColumns.columnIndex(_cursor, "")
          val _cursorIndexOfPid: Int = CursorColumns.columnIndex(_cursor, "pid")
          val _cursorIndexOfAppEidPid: Int = CursorColumns.columnIndex(_cursor, "appEIDPID")
          val _cursorIndexOfActCode: Int = CursorColumns.columnIndex(_cursor, "actCode")
          val _cursorIndexOfAuthKey: Int = CursorColumns.columnIndex(_cursor, "authKey")
          val _cursorIndexOfImgUrl: Int = CursorColumns.columnIndex(_cursor, "imgUrl")
          val _cursorIndexOfIsActivating: Int = CursorColumns.columnIndex(_cursor, "isActivating")
          val _cursorIndexOfIsInvitation: Int = CursorColumns.columnIndex(_cursor, "isInvitation")
          val _cursorIndexOfIsTestEvent: Int = CursorColumns.columnIndex(_cursor, "isTestEvent")
          val _cursorIndexOfLanguages: Int = CursorColumns.columnIndex(_cursor, "languages")
          val _cursorIndexOfMixPanelPid: Int = CursorColumns.columnIndex(_cursor, "mixPanelPID")
          val _cursorIndexOfActivationUuid: Int = CursorColumns.columnIndex(_cursor, "activationUUID")
          val _cursorIndexOfPrivateKey: Int = CursorColumns.columnIndex(_cursor, "privateKey")
          val _cursorIndexOfManifest: Int = CursorColumns.columnIndex(_cursor, "manifest")
          val _cursorIndexOfNodeUrl: Int = CursorColumns.columnIndex(_cursor, "nodeUrl")
          val _cursorIndexOfParentEvent: Int = CursorColumns.columnIndex(_cursor, "parentEvent")
          val _cursorIndexOfCategoryId: Int = CursorColumns.columnIndex(_cursor, "categoryId")
          val _cursorIndexOfEventDescription: Int = CursorColumns.columnIndex(_cursor, "eventDescription")
          val _cursorIndexOfEventSettings: Int = CursorColumns.columnIndex(_cursor, "eventSettings")
          val _cursorIndexOfEventConfig: Int = CursorColumns.columnIndex(_cursor, "eventConfig")
          val _cursorIndexOfEventActions: Int = CursorColumns.columnIndex(_cursor, "eventActions")
          // Some column names are stored enciphered and decoded here
          val _nameLength1: Int = 4 - KeyEvent.getDeadChar(0, 0)
          // decode reads data two ints at a time as one 64-bit block and yields four chars per
          // block. Two ints therefore give four chars before decode cuts the result to the length.
          val _nameData1: IntArray = intArrayOf(1515752778, -1437916938)
          val _name1: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(_nameLength1, _nameData1, _name1)
          // decode leaves its String in slot 0 of the array. intern() returns the pooled copy of
          // that name, which is then used for the index lookup.
          val _cursorIndexOfEncodedMap1: Int = CursorColumns.columnIndex(_cursor, (_name1[0] as String).intern())
          val _cursorIndexOfAnalyticsEndpoint: Int = CursorColumns.columnIndex(_cursor, "analyticsEndpoint")
          val _nameLength2: Int = 5 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
          val _nameData2: IntArray = intArrayOf()
          val _name2: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(_nameLength2, _nameData2, _name2)
          val _cursorIndexOfEncodedMap2: Int = CursorColumns.columnIndex(_cursor, (_name2[0] as String).intern())
          val _cursorIndexOfAllNavs: Int = CursorColumns.columnIndex(_cursor, "allNavs")
          val _cursorIndexOfMenuItems: Int = CursorColumns.columnIndex(_cursor, "menuItems")
          val _cursorIndexOfBottomBarItems: Int = CursorColumns.columnIndex(_cursor, "bottomBarItems")
          val _cursorIndexOfOfflineBannerUrl: Int = CursorColumns.columnIndex(_cursor, "offlineBannerUrl")
          val _cursorIndexOfOfflineAgenda: Int = CursorColumns.columnIndex(_cursor, "offlineAgenda")
          val _cursorIndexOfLastOfflineRefreshMillis: Int = CursorColumns.columnIndex(_cursor, "lastOfflineRefreshMillis")
          val _cursorIndexOfDynamicExtensions: Int = CursorColumns.columnIndex(_cursor, "dynamicExtensions")
          val _gidForName: Int = Process.getGidForName("")
          val _nameData3: IntArray = intArrayOf()
          val _name3: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(5 - _gidForName, _nameData3, _name3)
          val _cursorIndexOfEncodedMap3: Int = CursorColumns.columnIndex(_cursor, (_name3[0] as String).intern())
          val _cursorIndexOfUser: Int = CursorColumns.columnIndex(_cursor, "user")
          val _cursorIndexOfTimeZoneName: Int = CursorColumns.columnIndex(_cursor, "timeZoneName")
          val _cursorIndexOfStage: Int = CursorColumns.columnIndex(_cursor, "stage")
          val _cursorIndexOfActiveEvent: Int = CursorColumns.columnIndex(_cursor, "activeEvent")
          val _cursorIndexOfIsActivationStoryboardChecked: Int = CursorColumns.columnIndex(_cursor, "isActivationStoryboardChecked")
          val _cursorIndexOfUnlabeledMap: Int = CursorColumns.columnIndex(_cursor, "")
          val _cursorIndexOfAnonymizedPid: Int = CursorColumns.columnIndex(_cursor, "anonymizedPid")
          val _cursorIndexOfLastParticipantsSync: Int = CursorColumns.columnIndex(_cursor, "lastParticipantsSync")
          val _cursorIndexOfWhiteLabelDomain: Int = CursorColumns.columnIndex(_cursor, "whiteLabelDomain")
          val _scrollFriction: Float = ViewConfiguration.getScrollFriction()
          // Reduces the scroll friction to its sign, 1, 0 or -1. The decode length below is 9
          // minus that sign, so a positive friction gives 8.
          val _frictionSign: Int = if (_scrollFriction > 0.0f) 1 else if (_scrollFriction == 0.0f) 0 else -1
          val _nameData4: IntArray = intArrayOf()
          val _name4: Array<Any?> = arrayOfNulls(1)
          EventColumnDecoder.decode(9 - _frictionSign, _nameData4, _name4)
          val _cursorIndexOfEncodedMap4: Int = CursorColumns.columnIndex(_cursor, (_name4[0] as String).intern())
          val _result: PrireRoEvent?
          if (_cursor.moveToFirst()) {
            // Text columns follow one pattern: SQL NULL maps to null, and anything else is read
            // with getString.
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
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(_cursorIndexOfActCode)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(_cursorIndexOfAuthKey)) {
              // A null authKey also sets readGuard to (readGuardNext + 91) % 128. With
              // readGuardNext at 105 this is 196 % 128 = 68.
              val _guard: Int = EventColumnDecoder.readGuardNext + 91
              EventColumnDecoder.readGuard = _guard % 128
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 11
              EventColumnDecoder.readGuard = _guard % 128
              // A null imgUrl throws NullPointerException when readGuardNext + 11 is odd. With
              // readGuardNext at 105 the sum is 116, which is even, so the value stays null and
              // the read goes on.
              if (_guard % 2 != 0) {
                throw NullPointerException()
              }
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
            }
            val _tmpIsActivating: Boolean
            // Boolean columns are stored as integers, and any nonzero value means true. No isNull
            // check is made, so the column is always read through getInt.
            _tmpIsActivating = _cursor.getInt(_cursorIndexOfIsActivating) != 0
            val _tmpIsInvitation: Boolean
            _tmpIsInvitation = _cursor.getInt(_cursorIndexOfIsInvitation) != 0
            val _tmpIsTestEvent: Boolean
            if (_cursor.getInt(_cursorIndexOfIsTestEvent) == 0) {
              _tmpIsTestEvent = false
            } else {
              val _guard: Int = EventColumnDecoder.readGuardNext + 7
              EventColumnDecoder.readGuard = _guard % 128
              _tmpIsTestEvent = true
            }
            val _tmpLanguages: String?
            if (_cursor.isNull(_cursorIndexOfLanguages)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(_cursorIndexOfLanguages)
            }
            // Converters.parseStringList turns the raw languages text, which may be null, into the
            // list handed to PrireRoEvent.
            val _tmpLanguages_1: List<String?> = Converters.parseStringList(_tmpLanguages)
            val _tmpMixPanelPid: String?
            if (_cursor.isNull(_cursorIndexOfMixPanelPid)) {
              _tmpMixPanelPid = null
            } else {
              _tmpMixPanelPid = _cursor.getString(_cursorIndexOfMixPanelPid)
            }
            val _tmpActivationUuid: String?
            if (_cursor.isNull(_cursorIndexOfActivationUuid)) {
              _tmpActivationUuid = null
            } else {
              _tmpActivationUuid = _cursor.getString(_cursorIndexOfActivationUuid)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
            }
            // Map-typed fields are stored as text. Each is read like a text column and its value,
            // null when the column is NULL, is passed to Converters.parseMap.
            val _tmpManifest: Map<String, Any>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfManifest)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfManifest)
            }
            _tmpManifest = Converters.parseMap(_tmp)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 65
              EventColumnDecoder.readGuard = _guard % 128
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
            val _tmpEventDescription: Map<String, Any>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfEventDescription)) {
              val _guard: Int = EventColumnDecoder.readGuard + 17
              EventColumnDecoder.readGuardNext = _guard % 128
              // Here the parity check is reversed: an even readGuard + 17 throws
              // NullPointerException. With readGuard at 68 after a null authKey, 68 + 17 = 85 is
              // odd, so the read continues with null.
              if (_guard % 2 == 0) {
                throw NullPointerException()
              }
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEventDescription)
            }
            _tmpEventDescription = Converters.parseMap(_tmp_1)
            val _tmpEventSettings: Map<String, Any>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfEventSettings)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventSettings)
            }
            _tmpEventSettings = Converters.parseMap(_tmp_2)
            val _tmpEventConfig: Map<String, Any>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfEventConfig)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEventConfig)
            }
            _tmpEventConfig = Converters.parseMap(_tmp_3)
            val _tmpEventActions: Map<String, Any>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfEventActions)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEventActions)
            }
            _tmpEventActions = Converters.parseMap(_tmp_4)
            val _tmpEncodedMap1: Map<String, Any>?
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap1)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEncodedMap1)
            }
            _tmpEncodedMap1 = Converters.parseMap(_tmp_5)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
            }
            val _tmpEncodedMap2: Map<String, Any>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap2)) {
              val _guard: Int = EventColumnDecoder.readGuard + 101
              EventColumnDecoder.readGuardNext = _guard % 128
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfEncodedMap2)
            }
            _tmpEncodedMap2 = Converters.parseMap(_tmp_6)
            val _tmpAllNavs: Map<String, Any>?
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfAllNavs)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAllNavs)
            }
            _tmpAllNavs = Converters.parseMap(_tmp_7)
            val _tmpMenuItems: Map<String, Any>?
            val _tmp_8: String?
            if (_cursor.isNull(_cursorIndexOfMenuItems)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfMenuItems)
            }
            _tmpMenuItems = Converters.parseMap(_tmp_8)
            val _tmpBottomBarItems: Map<String, Any>?
            val _tmp_9: String?
            if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfBottomBarItems)
            }
            _tmpBottomBarItems = Converters.parseMap(_tmp_9)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
            }
            val _tmpOfflineAgenda: Map<String, Any>?
            val _tmp_10: String?
            if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOfflineAgenda)
            }
            _tmpOfflineAgenda = Converters.parseMap(_tmp_10)
            val _tmpLastOfflineRefreshMillis: Long
            // Long columns are read directly with getLong and no isNull check, like the boolean
            // columns.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
            val _tmpDynamicExtensions: Map<String, Any>?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfDynamicExtensions)
            }
            _tmpDynamicExtensions = Converters.parseMap(_tmp_11)
            val _tmpEncodedMap3: Map<String, Any>?
            val _tmp_12: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap3)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfEncodedMap3)
            }
            _tmpEncodedMap3 = Converters.parseMap(_tmp_12)
            val _tmpUser: Map<String, Any>?
            val _tmp_13: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_13 = null
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = Converters.parseMap(_tmp_13)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
            }
            val _tmpStage: String?
            if (_cursor.isNull(_cursorIndexOfStage)) {
              val _guard: Int = EventColumnDecoder.readGuardNext + 115
              EventColumnDecoder.readGuard = _guard % 128
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(_cursorIndexOfStage)
            }
            val _tmpActiveEvent: Boolean
            // A true activeEvent sets readGuardNext to (readGuard + 77) % 128. This is the counter
            // that call's exit check adds 59 to.
            if (_cursor.getInt(_cursorIndexOfActiveEvent) != 0) {
              val _guard: Int = EventColumnDecoder.readGuard + 77
              EventColumnDecoder.readGuardNext = _guard % 128
              _tmpActiveEvent = true
            } else {
              _tmpActiveEvent = false
            }
            val _tmpIsActivationStoryboardChecked: Boolean
            // A true isActivationStoryboardChecked sets readGuardNext in the same way with + 5.
            // Because this step runs after activeEvent, its value is the one call's exit check
            // sees.
            if (_cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked) != 0) {
              val _guard: Int = EventColumnDecoder.readGuard + 5
              EventColumnDecoder.readGuardNext = _guard % 128
              _tmpIsActivationStoryboardChecked = true
            } else {
              _tmpIsActivationStoryboardChecked = false
            }
            val _tmpUnlabeledMap: Map<String, Any>?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfUnlabeledMap)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfUnlabeledMap)
            }
            _tmpUnlabeledMap = Converters.parseMap(_tmp_14)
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
            val _tmpEncodedMap4: Map<String, Any>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfEncodedMap4)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfEncodedMap4)
            }
            _tmpEncodedMap4 = Converters.parseMap(_tmp_15)
            // Arguments are positional and must follow the PrireRoEvent constructor order exactly.
            // Swapping two String or Map values would still compile but would put the data in the
            // wrong fields.
            _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEidPid,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages_1,_tmpMixPanelPid,_tmpActivationUuid,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpEncodedMap1,_tmpAnalyticsEndpoint,_tmpEncodedMap2,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpEncodedMap3,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpUnlabeledMap,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpEncodedMap4)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed before the statement is released. Both steps run whether mapping
          // succeeded or threw.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Guard counters and the block cipher that decodes the enciphered column names of the event
   * query; the cipher's helper methods are looked up by reflection and cached.
   */
  private object EventColumnDecoder {
    /**
     * Table read by decodeName: each entry is added to a running value to make the next name byte.
     */
    private val nameBytes: ByteArray? = byteArrayOf()
    /**
     * Masked with 0xf or 0xe, this gives the seed that each reflective lookup passes to
     * decodeName.
     */
    private const val NAME_SEED: Int = 227
    /**
     * decodeGuard and decodeGuardNext are read and written only inside decode.
     */
    private var decodeGuard: Int = 0
    private var decodeGuardNext: Int = 1
    /**
     * readGuard and readGuardNext are visible to the enclosing class and are updated by call and
     * readEvent as well as by null checks and flag checks on the row.
     */
    var readGuard: Int = 0
    var readGuardNext: Int = 1
    /**
     * Key material for decode. Each entry passes through a reflected int-to-int method before it
     * is used as a round key.
     */
    private var decodeKey: IntArray? = intArrayOf()

    /**
     * Deciphers data into chars and stores the first length chars as a String in out[0]. It
     * converts decodeKey entry by entry, then handles each 64-bit block in Feistel form. There are
     * 16 rounds whose round function includes a reflected static method, then a swap and xors with
     * roundKey[16] and roundKey[17]. After each block it calls a second reflected method with the
     * state. length must not exceed data.size * 2, and roundKey needs at least 18 entries.
     */
    fun decode(length: Int, data: IntArray, out: Array<Any?>) {
      val state = CipherState()
      val block = CharArray(4)
      val chars = CharArray(data.size * 2)
      // The first pass converts decodeKey only to find the size for roundKey. The parity of
      // decodeGuard + 115 decides whether conversion starts at index 1 or 0.
      var sizingKey: IntArray? = decodeKey
      if (sizingKey != null) {
        val step = decodeGuard + 115
        decodeGuardNext = step % 128
        val sizingLength = sizingKey.size
        val sizingConverted = IntArray(sizingLength)
        var position = if (step % 2 == 0) 1 else 0
        while (position < sizingLength) {
          val value = sizingKey[position]
          sizingConverted[position] = try {
            val args = arrayOf<Any?>(value)
            // Reflected methods are cached in ReflectionCache.methodCache under an int key. Class
            // loading and name decoding happen only when a key has no cached method yet.
            var method: Any? = ReflectionCache.methodCache.get(-1600189549)
            if (method == null) {
              val elapsedCpuTime = Process.getElapsedCpuTime()
              val scrollFriction = ViewConfiguration.getScrollFriction()
              val owner = ReflectionCache.loadClass(
                  25 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                  ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 41005).toChar(),
                  1231 - Color.alpha(0)) as Class<*>
              val seed = (NAME_SEED and 0xf).toByte()
              val offset = (seed - 3).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(seed, offset, offset.toShort(), name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              ReflectionCache.methodCache.put(-1600189549, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            // Method.invoke wraps the target's exception in InvocationTargetException. Rethrowing
            // its cause surfaces the exception the target threw.
            throw e.cause ?: e
          }
          position++
        }
        sizingKey = sizingConverted
      }
      // roundKey takes its length from the first pass, which has as many entries as decodeKey.
      val keyLength = sizingKey!!.size
      val roundKey = IntArray(keyLength)
      var key: IntArray? = decodeKey
      if (key != null) {
        val length1 = key.size
        val converted = IntArray(length1)
        for (position in 0 until length1) {
          // Both branches do the same int-to-int conversion and differ only in how the class
          // loader arguments are computed. The parity of decodeGuardNext + 43 picks the branch for
          // each position.
          val step = decodeGuardNext + 43
          decodeGuard = step % 128
          if (step % 2 != 0) {
            val value = key[position]
            converted[position] = try {
              val args = arrayOf<Any?>(value)
              var method: Any? = ReflectionCache.methodCache.get(-1600189549)
              if (method == null) {
                val owner = ReflectionCache.loadClass(
                    Color.red(0) + 24,
                    (View.combineMeasuredStates(0, 0) + 41006).toChar(),
                    1231 - ExpandableListView.getPackedPositionGroup(0L)) as Class<*>
                val seed = (NAME_SEED and 0xf).toByte()
                val offset = (seed - 3).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed, offset, offset.toShort(), name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-1600189549, method)
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          } else {
            val value = key[position]
            converted[position] = try {
              val args = arrayOf<Any?>(value)
              var method: Any? = ReflectionCache.methodCache.get(-1600189549)
              if (method == null) {
                val owner = ReflectionCache.loadClass(
                    24 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    (41006 - KeyEvent.keyCodeFromString("")).toChar(),
                    1231 - TextUtils.indexOf("", "")) as Class<*>
                val seed = (NAME_SEED and 0xf).toByte()
                val offset = (seed - 3).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed, offset, offset.toShort(), name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-1600189549, method)
              }
              (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          }
        }
        key = converted
      }
      // roundKey is an array separate from decodeKey, so changes made to it through
      // CipherState.rotateKey do not reach decodeKey.
      System.arraycopy(key, 0, roundKey, 0, keyLength)
      // Nothing in decode increments state.index. The loop ends only if a call that receives state
      // moves it past data.size, or if an exception leaves the method.
      state.index = 0
      while (true) {
        if (state.index >= data.size) {
          out[0] = String(chars, 0, length)
          return
        }
        val step = decodeGuard + 67
        decodeGuardNext = step % 128
        // Each int supplies two chars, the high 16 bits then the low 16 bits, and left and right
        // are rebuilt from them. For example, 0x00410042 splits into chars 0x0041 and 0x0042,
        // which recombine to 0x00410042.
        block[0] = (data[state.index] shr 16).toChar()
        block[1] = data[state.index].toChar()
        block[2] = (data[state.index + 1] shr 16).toChar()
        block[3] = data[state.index + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        CipherState.rotateKey(roundKey)
        // Each round xors left with roundKey[round] and passes it through CipherState.round and
        // the reflected method. The result becomes the new right, and the old right moves to left.
        for (round in 0 until 16) {
          state.left = state.left xor roundKey[round]
          val mixed = CipherState.round(state.left)
          val next = try {
            val args = arrayOfNulls<Any>(4)
            args[3] = state
            args[2] = state
            args[1] = mixed
            args[0] = state
            var method: Any? = ReflectionCache.methodCache.get(-911864574)
            if (method == null) {
              val maxVolume = AudioTrack.getMaxVolume()
              val owner = ReflectionCache.loadClass(
                  32 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                  ((ViewConfiguration.getWindowTouchSlop() shr 8) + 42642).toChar(),
                  TextUtils.indexOf("", "") + 1112) as Class<*>
              val seed = (NAME_SEED and 0xe).toByte()
              val offset = (seed - 2).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(seed, offset, offset.toShort(), name)
              method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                  Any::class.java, Any::class.java)
              ReflectionCache.methodCache.put(-911864574, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          state.left = state.right
          state.right = next
        }
        // The swap undoes the last round's exchange of halves before the two final xors with
        // roundKey[16] and roundKey[17].
        val swapped = state.left
        state.left = state.right
        state.right = swapped
        state.right = state.right xor roundKey[16]
        state.left = state.left xor roundKey[17]
        // toChar keeps the low 16 bits, so each 32-bit half splits back into its high and low
        // chars.
        block[0] = (state.left ushr 16).toChar()
        block[1] = state.left.toChar()
        block[2] = (state.right ushr 16).toChar()
        block[3] = state.right.toChar()
        CipherState.rotateKey(roundKey)
        // Writes the block to chars[index * 2] through chars[index * 2 + 3]; for index 2 that is
        // chars 4 to 7.
        chars[state.index * 2] = block[0]
        chars[state.index * 2 + 1] = block[1]
        chars[state.index * 2 + 2] = block[2]
        chars[state.index * 2 + 3] = block[3]
        try {
          val args = arrayOf<Any?>(state, state)
          var method: Any? = ReflectionCache.methodCache.get(-404527564)
          if (method == null) {
            val owner = ReflectionCache.loadClass(
                4 - TextUtils.getOffsetBefore("", 0),
                (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                1150 - TextUtils.lastIndexOf("", '0')) as Class<*>
            val seed: Byte = 0
            val offset: Byte = seed
            val name = arrayOfNulls<Any>(1)
            decodeName(seed, offset, offset.toShort(), name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
            ReflectionCache.methodCache.put(-404527564, method)
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        val tail = decodeGuard + 25
        decodeGuardNext = tail % 128
      }
    }

    /**
     * Builds a name of count * 4 + 1 chars. Each char is one byte masked with 0xff, so its high
     * byte is zero. The first byte is seed + 113, and each later byte adds the next nameBytes
     * entry, reading from position 4 - offset * 3. For count 1 the result holds 5 chars.
     */
    private fun decodeName(seed: Byte, offset: Byte, count: Short, out: Array<Any?>) {
      val last = count * 4
      var value = seed + 113
      val source = nameBytes
      var position = 4 - offset * 3
      val result = ByteArray(last + 1)
      var index: Int
      // When nameBytes is null the start value also gets the start position added to it, and the
      // position moves on by one.
      if (source == null) {
        val previous = position
        position++
        value += previous
        index = 0
      } else {
        index = 0
      }
      while (true) {
        result[index] = value.toByte()
        val nextIndex = index + 1
        // The loop stops right after writing index last, so each slot of result is written exactly
        // once.
        if (index == last) {
          // Each byte becomes one char with a zero high byte
          out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
          return
        }
        val delta = source!![position]
        position++
        value += delta
        index = nextIndex
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list, so no converter classes are reported as required.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
