/*
 * Reads the rows of the Room "events" table that match one eid and returns them as LiveData, which
 * Room re-queries whenever that table changes. PrireRoDaoImpl builds the bound statement. Its
 * Callable walks the cursor and turns each row into a PrireRoEvent, using null checks,
 * integer-to-boolean tests and ListMapConverter parsing. Four column names come from decodeChars,
 * which maps a char table through methods resolved by reflection and then slices, rotates,
 * reverses and shifts the result. buildMethodName supplies the names of those methods from a byte
 * table. Two pairs of top-level counters, one for the query callbacks and one for the decoder,
 * advance as the code runs, and their parity picks between branches.
 */
package app

import android.database.Cursor
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.Callable
import o.PeerConnectionFactory
import o.getStartedAt
import o.hasWakeLockPermission
import o.j4ExternalSyntheticLambda0
import o.native_reorderAnnotation

// Byte table read by buildMethodName.
private val methodNameBytes: ByteArray? = byteArrayOf()

/**
 * Used only masked to its low four bits, as the name seed for both lookups of the two-argument
 * decoder method in decodeChars.
 */
private const val METHOD_NAME_SEED = 162

// Branch state of the string decoder.
private var decodeFlowState = 0

/**
 * Partner of decodeFlowState. Each update reads one of the pair, adds a constant and stores the
 * sum modulo 128 in the other, so both stay within 0..127 and their parity picks decoder branches.
 */
private var decodeSeedState = 1

// Branch state shared by every event query callback.
private var queryFlowState = 0

/**
 * Paired with queryFlowState in the same way. Both are top-level, so every callback created by
 * getEventsByEid reads and writes the same two values. The branch a query takes therefore depends
 * on what earlier queries and earlier null columns did.
 */
private var querySeedState = 1

// Char table that decodeChars maps and slices.
private var encodedChars: CharArray? = charArrayOf()

/**
 * Room DAO whose one query method is getEventsByEid. The database given to the constructor both
 * runs the query and supplies the invalidation tracker that keeps the LiveData current.
 */
class PrireRoDaoImpl(__db: RoomDatabase) : PrireRoDao {
  // Kept for the life of the DAO. readEvents queries through it, and getEventsByEid takes the
  // invalidation tracker from it.
  private val __db: RoomDatabase = __db

  private lateinit var __accountAdapter: hasWakeLockPermission<DBAccount>

  private lateinit var __eventStatement: PeerConnectionFactory<PrireRoEvent>

  private val __converters: ListMapConverter = ListMapConverter()

  // Binds eid to the single ? parameter and hands Room a Callable that runs the query. Room runs
  // the Callable when the LiveData becomes active and again after each invalidation of the events
  // table.
  public override fun getEventsByEid(eid: String?): LiveData<List<PrireRoEvent>> {
    val _sql: String = "SELECT * From events WHERE eid = ?"
    // The statement is created with one argument slot, matching the one placeholder in _sql. The
    // Callable captures this same statement object and reuses it on every re-query.
    val _statement: getStartedAt = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 1)
    // Position 1, because SQL argument positions start at 1.
    var _argIndex: Int = 1
    // A null eid takes the index-only call, and a non-null eid is passed along with its index, so
    // the two cases use different methods of the statement.
    if (eid == null) {
      _statement.native_onBookmarkMouseUpEvent(_argIndex)
    } else {
      _statement.ProtoBufTypeBuilder(_argIndex, eid)
    }
    // The table list tells the invalidation tracker which table changes trigger a re-run. The
    // false argument is Room's inTransaction flag, so the query runs without an explicit
    // transaction.
    return __db.getInvalidationTracker().createLiveData(arrayOf("events"), false,
        object : Callable<List<PrireRoEvent>> {
      public override fun call(): List<PrireRoEvent> {
        // Advances the shared query counters. For example, with querySeedState at its initial 1,
        // _next is 54, queryFlowState becomes 54, the value is even, and the list from readEvents
        // is returned.
        val _next = querySeedState + 53
        queryFlowState = _next % 128
        // When _next is odd the rows are still read, so the cursor is opened and closed, but the
        // list is dropped and NullPointerException is thrown to the caller.
        if (_next % 2 != 0) {
          readEvents()
          throw NullPointerException()
        }
        return readEvents()
      }

      // Runs the query once and maps every row. All column indices are resolved before the first
      // moveToNext, so each name lookup happens once per query rather than once per row.
      private fun readEvents(): List<PrireRoEvent> {
        val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(__db, _statement, false)
        // This method owns the cursor, and the finally block closes it whatever happens while
        // mapping.
        try {
          // Indices are found by column name through native_reorderAnnotation.aoe_. Every name
          // here must match a column returned by the SELECT * on events.
          val _cursorIndexOfBlankA: Int = native_reorderAnnotation.aoe_(_cursor, "")
          val _cursorIndexOfPid: Int = native_reorderAnnotation.aoe_(_cursor, "pid")
          val _cursorIndexOfAppEIDPID: Int = native_reorderAnnotation.aoe_(_cursor, "appEIDPID")
          val _cursorIndexOfActCode: Int = native_reorderAnnotation.aoe_(_cursor, "actCode")
          val _cursorIndexOfAuthKey: Int = native_reorderAnnotation.aoe_(_cursor, "authKey")
          val _cursorIndexOfImgUrl: Int = native_reorderAnnotation.aoe_(_cursor, "imgUrl")
          val _cursorIndexOfIsActivating: Int = native_reorderAnnotation.aoe_(_cursor, "isActivating")
          val _cursorIndexOfIsInvitation: Int = native_reorderAnnotation.aoe_(_cursor, "isInvitation")
          val _cursorIndexOfIsTestEvent: Int = native_reorderAnnotation.aoe_(_cursor, "isTestEvent")
          val _cursorIndexOfLanguages: Int = native_reorderAnnotation.aoe_(_cursor, "languages")
          val _cursorIndexOfMixPanelPID: Int = native_reorderAnnotation.aoe_(_cursor, "mixPanelPID")
          val _cursorIndexOfActivationUUID: Int = native_reorderAnnotation.aoe_(_cursor, "activationUUID")
          val _cursorIndexOfPrivateKey: Int = native_reorderAnnotation.aoe_(_cursor, "privateKey")
          val _cursorIndexOfManifest: Int = native_reorderAnnotation.aoe_(_cursor, "manifest")
          val _cursorIndexOfNodeUrl: Int = native_reorderAnnotation.aoe_(_cursor, "nodeUrl")
          val _cursorIndexOfParentEvent: Int = native_reorderAnnotation.aoe_(_cursor, "parentEvent")
          val _cursorIndexOfCategoryId: Int = native_reorderAnnotation.aoe_(_cursor, "categoryId")
          val _cursorIndexOfEventDescription: Int = native_reorderAnnotation.aoe_(_cursor, "eventDescription")
          val _cursorIndexOfEventSettings: Int = native_reorderAnnotation.aoe_(_cursor, "eventSettings")
          val _cursorIndexOfEventConfig: Int = native_reorderAnnotation.aoe_(_cursor, "eventConfig")
          val _cursorIndexOfEventActions: Int = native_reorderAnnotation.aoe_(_cursor, "eventActions")
          // decodeChars writes its result into slot 0 of this array. The slot is then cast to
          // String and interned before it is used as a column name.
          val _decoded: Array<Any?> = arrayOfNulls(1)
          decodeChars(byteArrayOf(), intArrayOf(), false, _decoded)
          val _cursorIndexOfMapAfterActions: Int = native_reorderAnnotation.aoe_(_cursor,
              (_decoded[0] as String).intern())
          val _cursorIndexOfAnalyticsEndpoint: Int = native_reorderAnnotation.aoe_(_cursor, "analyticsEndpoint")
          val _decoded_1: Array<Any?> = arrayOfNulls(1)
          decodeChars(byteArrayOf(), intArrayOf(), false, _decoded_1)
          val _cursorIndexOfMapAfterEndpoint: Int = native_reorderAnnotation.aoe_(_cursor,
              (_decoded_1[0] as String).intern())
          val _cursorIndexOfAllNavs: Int = native_reorderAnnotation.aoe_(_cursor, "allNavs")
          val _cursorIndexOfMenuItems: Int = native_reorderAnnotation.aoe_(_cursor, "menuItems")
          val _cursorIndexOfBottomBarItems: Int = native_reorderAnnotation.aoe_(_cursor, "bottomBarItems")
          val _cursorIndexOfOfflineBannerUrl: Int = native_reorderAnnotation.aoe_(_cursor, "offlineBannerUrl")
          val _cursorIndexOfOfflineAgenda: Int = native_reorderAnnotation.aoe_(_cursor, "offlineAgenda")
          val _cursorIndexOfLastOfflineRefreshMillis: Int = native_reorderAnnotation.aoe_(_cursor, "lastOfflineRefreshMillis")
          val _cursorIndexOfDynamicExtensions: Int = native_reorderAnnotation.aoe_(_cursor, "dynamicExtensions")
          val _decoded_2: Array<Any?> = arrayOfNulls(1)
          // The third decoded name is built with reverse set, so decodeChars reverses its chars
          // before any shift.
          decodeChars(byteArrayOf(), intArrayOf(), true, _decoded_2)
          val _cursorIndexOfMapAfterExtensions: Int = native_reorderAnnotation.aoe_(_cursor,
              (_decoded_2[0] as String).intern())
          val _cursorIndexOfUser: Int = native_reorderAnnotation.aoe_(_cursor, "user")
          val _cursorIndexOfTimeZoneName: Int = native_reorderAnnotation.aoe_(_cursor, "timeZoneName")
          val _cursorIndexOfStage: Int = native_reorderAnnotation.aoe_(_cursor, "stage")
          val _cursorIndexOfActiveEvent: Int = native_reorderAnnotation.aoe_(_cursor, "activeEvent")
          val _cursorIndexOfIsActivationStoryboardChecked: Int = native_reorderAnnotation.aoe_(_cursor, "isActivationStoryboardChecked")
          val _cursorIndexOfBlank: Int = native_reorderAnnotation.aoe_(_cursor, "")
          val _cursorIndexOfAnonymizedPid: Int = native_reorderAnnotation.aoe_(_cursor, "anonymizedPid")
          val _cursorIndexOfLastParticipantsSync: Int = native_reorderAnnotation.aoe_(_cursor, "lastParticipantsSync")
          val _cursorIndexOfWhiteLabelDomain: Int = native_reorderAnnotation.aoe_(_cursor, "whiteLabelDomain")
          val _decoded_3: Array<Any?> = arrayOfNulls(1)
          // Only this call passes a flag array. Here decodeChars also runs its per-char pass and
          // chooses a method for each position by whether that position's flag byte is 1.
          decodeChars(byteArrayOf(1, 0, 1, 1, 1, 1, 1, 1), intArrayOf(), false, _decoded_3)
          val _cursorIndexOfMapAfterDomain: Int = native_reorderAnnotation.aoe_(_cursor,
              (_decoded_3[0] as String).intern())
          // The capacity is presized to the row count, so the list does not regrow while rows are
          // added.
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.getCount())
          // moveToNext starts before the first row and returns false after the last. An empty
          // result therefore yields an empty list, not null.
          while (_cursor.moveToNext()) {
            val _item: PrireRoEvent
            val _tmpBlankA: String?
            if (_cursor.isNull(_cursorIndexOfBlankA)) {
              _tmpBlankA = null
            } else {
              _tmpBlankA = _cursor.getString(_cursorIndexOfBlankA)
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
              // Some null branches also advance the shared query counters. These updates do not
              // touch the row; they only change the outcome of later parity checks.
              querySeedState = (queryFlowState + 69) % 128
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(_cursorIndexOfAuthKey)) {
              queryFlowState = (querySeedState + 9) % 128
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
            val _tmpIsActivating: Boolean
            val _tmp: Int
            // Booleans are stored as integers: any nonzero value maps to true and 0 maps to false.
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
            val _tmpLanguages: List<String>
            val __string: String?
            if (_cursor.isNull(_cursorIndexOfLanguages)) {
              __string = null
            } else {
              __string = _cursor.getString(_cursorIndexOfLanguages)
            }
            // The raw text, which may be null, is passed to ListMapConverter.parseList. The
            // converter decides what the null case becomes for the non-null List<String> field.
            _tmpLanguages = ListMapConverter.parseList(__string)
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
            val _tmpManifest: Map<String, Any?>
            val __string_1: String?
            if (_cursor.isNull(_cursorIndexOfManifest)) {
              __string_1 = null
            } else {
              __string_1 = _cursor.getString(_cursorIndexOfManifest)
            }
            // Map-typed columns follow the same pattern. Nullable text is read from the cursor,
            // then ListMapConverter.parseMap builds the Map<String, Any?> the entity expects.
            _tmpManifest = ListMapConverter.parseMap(__string_1)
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
            val _tmpEventDescription: Map<String, Any?>
            val __string_2: String?
            if (_cursor.isNull(_cursorIndexOfEventDescription)) {
              queryFlowState = (querySeedState + 91) % 128
              __string_2 = null
            } else {
              __string_2 = _cursor.getString(_cursorIndexOfEventDescription)
            }
            _tmpEventDescription = ListMapConverter.parseMap(__string_2)
            val _tmpEventSettings: Map<String, Any?>
            val __string_3: String?
            if (_cursor.isNull(_cursorIndexOfEventSettings)) {
              __string_3 = null
            } else {
              __string_3 = _cursor.getString(_cursorIndexOfEventSettings)
            }
            _tmpEventSettings = ListMapConverter.parseMap(__string_3)
            val _tmpEventConfig: Map<String, Any?>
            val __string_4: String?
            if (_cursor.isNull(_cursorIndexOfEventConfig)) {
              querySeedState = (queryFlowState + 25) % 128
              __string_4 = null
            } else {
              __string_4 = _cursor.getString(_cursorIndexOfEventConfig)
            }
            _tmpEventConfig = ListMapConverter.parseMap(__string_4)
            val _tmpEventActions: Map<String, Any?>
            val __string_5: String?
            if (_cursor.isNull(_cursorIndexOfEventActions)) {
              __string_5 = null
            } else {
              __string_5 = _cursor.getString(_cursorIndexOfEventActions)
            }
            _tmpEventActions = ListMapConverter.parseMap(__string_5)
            val _tmpMapAfterActions: Map<String, Any?>
            val __string_6: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterActions)) {
              __string_6 = null
            } else {
              __string_6 = _cursor.getString(_cursorIndexOfMapAfterActions)
            }
            _tmpMapAfterActions = ListMapConverter.parseMap(__string_6)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
              queryFlowState = (querySeedState + 21) % 128
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
            }
            val _tmpMapAfterEndpoint: Map<String, Any?>
            val __string_7: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterEndpoint)) {
              // Here a null column can end the whole query. If querySeedState + 47 is odd,
              // ArithmeticException is thrown, and the finally block still closes the cursor. For
              // example, querySeedState 1 gives 48, which is even, so the column becomes null and
              // mapping continues.
              val _next = querySeedState + 47
              queryFlowState = _next % 128
              if (_next % 2 != 0) {
                throw ArithmeticException("/ by zero")
              }
              __string_7 = null
            } else {
              __string_7 = _cursor.getString(_cursorIndexOfMapAfterEndpoint)
            }
            _tmpMapAfterEndpoint = ListMapConverter.parseMap(__string_7)
            val _tmpAllNavs: Map<String, Any?>
            val __string_8: String?
            if (_cursor.isNull(_cursorIndexOfAllNavs)) {
              __string_8 = null
            } else {
              __string_8 = _cursor.getString(_cursorIndexOfAllNavs)
            }
            _tmpAllNavs = ListMapConverter.parseMap(__string_8)
            val _tmpMenuItems: Map<String, Any?>
            val __string_9: String?
            if (_cursor.isNull(_cursorIndexOfMenuItems)) {
              querySeedState = (queryFlowState + 33) % 128
              __string_9 = null
            } else {
              __string_9 = _cursor.getString(_cursorIndexOfMenuItems)
            }
            _tmpMenuItems = ListMapConverter.parseMap(__string_9)
            val _tmpBottomBarItems: Map<String, Any?>
            val __string_10: String?
            if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
              __string_10 = null
            } else {
              __string_10 = _cursor.getString(_cursorIndexOfBottomBarItems)
            }
            _tmpBottomBarItems = ListMapConverter.parseMap(__string_10)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
              querySeedState = (queryFlowState + 77) % 128
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(_cursorIndexOfOfflineBannerUrl)
            }
            val _tmpOfflineAgenda: Map<String, Any?>
            val __string_11: String?
            if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
              __string_11 = null
            } else {
              __string_11 = _cursor.getString(_cursorIndexOfOfflineAgenda)
            }
            _tmpOfflineAgenda = ListMapConverter.parseMap(__string_11)
            val _tmpLastOfflineRefreshMillis: Long
            // Long columns are read directly with getLong, with no isNull check before the read.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
            val _tmpDynamicExtensions: Map<String, Any?>
            val __string_12: String?
            if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
              __string_12 = null
            } else {
              __string_12 = _cursor.getString(_cursorIndexOfDynamicExtensions)
            }
            _tmpDynamicExtensions = ListMapConverter.parseMap(__string_12)
            val _tmpMapAfterExtensions: Map<String, Any?>
            val __string_13: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterExtensions)) {
              // The same parity rule applies with 29: an odd sum throws NullPointerException out
              // of readEvents for a row whose column is null.
              val _next = querySeedState + 29
              queryFlowState = _next % 128
              if (_next % 2 != 0) {
                throw NullPointerException()
              }
              __string_13 = null
            } else {
              __string_13 = _cursor.getString(_cursorIndexOfMapAfterExtensions)
            }
            _tmpMapAfterExtensions = ListMapConverter.parseMap(__string_13)
            val _tmpUser: Map<String, Any?>
            val __string_14: String?
            if (_cursor.isNull(_cursorIndexOfUser)) {
              __string_14 = null
            } else {
              __string_14 = _cursor.getString(_cursorIndexOfUser)
            }
            _tmpUser = ListMapConverter.parseMap(__string_14)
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
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfActiveEvent)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpBlank: Map<String, Any?>
            val __string_15: String?
            if (_cursor.isNull(_cursorIndexOfBlank)) {
              queryFlowState = (querySeedState + 57) % 128
              __string_15 = null
            } else {
              __string_15 = _cursor.getString(_cursorIndexOfBlank)
            }
            _tmpBlank = ListMapConverter.parseMap(__string_15)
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
            val _tmpMapAfterDomain: Map<String, Any?>
            val __string_16: String?
            if (_cursor.isNull(_cursorIndexOfMapAfterDomain)) {
              __string_16 = null
            } else {
              __string_16 = _cursor.getString(_cursorIndexOfMapAfterDomain)
            }
            _tmpMapAfterDomain = ListMapConverter.parseMap(__string_16)
            // Arguments are positional and must follow the order of PrireRoEvent's constructor.
            // Adding or moving a column means changing both the index lookups above and this call.
            _item = PrireRoEvent(_tmpBlankA,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEventActions,_tmpMapAfterActions,_tmpAnalyticsEndpoint,_tmpMapAfterEndpoint,_tmpAllNavs,_tmpMenuItems,_tmpBottomBarItems,_tmpOfflineBannerUrl,_tmpOfflineAgenda,_tmpLastOfflineRefreshMillis,_tmpDynamicExtensions,_tmpMapAfterExtensions,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpBlank,_tmpAnonymizedPid,_tmpLastParticipantsSync,_tmpWhiteLabelDomain,_tmpMapAfterDomain)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally releases the cursor on every path, including the exceptions thrown
          // from the null-column branches.
          _cursor.close()
        }
      }

      // The garbage collector runs this when the Callable is reclaimed. It advances the query
      // counters and calls a method on the captured statement. The JVM ignores exceptions thrown
      // from finalize, so the NullPointerException on even parity reaches no caller.
      protected fun finalize() {
        val _next = queryFlowState + 77
        querySeedState = _next % 128
        val _parity = _next % 2
        _statement.effectTypeIsVoIP()
        if (_parity == 0) {
          throw NullPointerException()
        }
      }
    })
  }
}

// Decodes a string into out[0]: maps the encoded char table through reflectively
// resolved char functions, takes a slice of it, then optionally rotates, reverses
// and shifts the result. Reflection failures are rethrown as their cause.
private fun decodeChars(bytes: ByteArray?, ints: IntArray, reverse: Boolean, out: Array<Any?>) {
  // One mutable holder is shared by the reflective index step, the reverse loop and the shift
  // loop, so all three read and write the same position.
  val index = IndexHolder()
  // ints must hold at least four values. Offset and length select the slice of the char table,
  // shift is subtracted from each char, and rotation moves chars from the front to the back.
  val offset = ints[0]
  val length = ints[1]
  val shift = ints[2]
  val rotation = ints[3]
  var source: CharArray? = encodedChars
  // When the table is present, each char is first passed through a one-int method. The mapped copy
  // replaces the table only for this call; encodedChars itself is left unchanged.
  if (source != null) {
    val mapped = CharArray(source.size)
    for (i in mapped.indices) {
      val c = source[i]
      mapped[i] = try {
        // Methods are looked up once and kept in ReflectionCache.methodCache under a fixed int
        // key. A null from the cache means the method is not yet resolved, and later calls skip
        // the class and name work.
        var method: Any? = ReflectionCache.methodCache.get(-1478193351)
        if (method == null) {
          val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
          // ReflectionCache.resolveClass finds the owner class from three values, each computed
          // from platform calls at run time.
          val owner = ReflectionCache.resolveClass(
              (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3,
              Drawable.resolveOpacity(0, 0).toChar(),
              (ViewConfiguration.getPressedStateDuration() shr 16) + 1328) as Class<*>
          // The name seed is the third byte of methodNameBytes, negated. buildMethodName then
          // derives the method name from this seed and the table.
          val seed = (-methodNameBytes!![2]).toByte()
          val lengthSeed = (seed - 3).toByte()
          val name: Array<Any?> = arrayOfNulls(1)
          buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
          // The method is looked up with one primitive int parameter and invoked statically, with
          // a null receiver, on the char's code. Its result is cast to Char.
          method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
          ReflectionCache.methodCache.put(-1478193351, method)
        }
        (method as Method).invoke(null, c.code) as Char
      } catch (t: Throwable) {
        throw t.cause ?: t
      }
    }
    source = mapped
  }
  // Copies length chars starting at offset. offset + length must not exceed the size of the table,
  // mapped or not, or arraycopy throws IndexOutOfBoundsException.
  var chars = CharArray(length)
  System.arraycopy(source, offset, chars, 0, length)
  // The flag pass is optional. With bytes null, the slice goes straight on to rotation, reverse
  // and shift.
  if (bytes != null) {
    val decoded = CharArray(length)
    index.value = 0
    // Each decoded char is produced from the current char and the previously decoded one, starting
    // from char zero. Positions must therefore be decoded strictly left to right.
    var previous = '\u0000'
    while (index.value < length) {
      // Flag 1 selects the method cached under -4906588, and any other flag value selects the one
      // under 778741041. Both take the current and previous char codes.
      if (bytes[index.value].toInt() == 1) {
        val next = decodeSeedState + 29
        decodeFlowState = next % 128
        // The parity of decodeSeedState + 29 picks one of two lookups of the same cached method.
        // On the odd path the decoded char is stored and then ArithmeticException ends the call.
        // For example, decodeSeedState 1 gives 30, which is even, so the else branch runs.
        if (next % 2 != 0) {
          val position = index.value
          val current = chars[index.value]
          decoded[position] = try {
            var method: Any? = ReflectionCache.methodCache.get(-4906588)
            if (method == null) {
              val minVolume = AudioTrack.getMinVolume()
              val owner = ReflectionCache.resolveClass(
                  (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 29,
                  (28229 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                  1279 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
              val seed = (METHOD_NAME_SEED and 0xf).toByte()
              val lengthSeed = (seed - 2).toByte()
              val name: Array<Any?> = arrayOfNulls(1)
              buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType)
              ReflectionCache.methodCache.put(-4906588, method)
            }
            (method as Method).invoke(null, current.code, previous.code) as Char
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
          throw ArithmeticException("/ by zero")
        } else {
          val position = index.value
          val current = chars[index.value]
          decoded[position] = try {
            var method: Any? = ReflectionCache.methodCache.get(-4906588)
            if (method == null) {
              // This branch looks up the same method as the odd branch, with the owner class again
              // derived from platform values.
              val classSeed = 29 - Drawable.resolveOpacity(0, 0)
              val classKey = (28228 - TextUtils.indexOf("", '0', 0, 0)).toChar()
              val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
              val owner = ReflectionCache.resolveClass(classSeed, classKey,
                  1279 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>
              val seed = (METHOD_NAME_SEED and 0xf).toByte()
              val lengthSeed = (seed - 2).toByte()
              val name: Array<Any?> = arrayOfNulls(1)
              buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType)
              ReflectionCache.methodCache.put(-4906588, method)
            }
            (method as Method).invoke(null, current.code, previous.code) as Char
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
        }
      } else {
        val position = index.value
        val current = chars[index.value]
        decoded[position] = try {
          var method: Any? = ReflectionCache.methodCache.get(778741041)
          if (method == null) {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val owner = ReflectionCache.resolveClass(
                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 3,
                ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 61516).toChar(),
                View.resolveSizeAndState(0, 0, 0) + 1004) as Class<*>
            // Both seeds are zero here, so buildMethodName builds a one-byte name and never reads
            // the table.
            val seed: Byte = 0
            val lengthSeed: Byte = seed
            val name: Array<Any?> = arrayOfNulls(1)
            buildMethodName(seed.toShort(), lengthSeed.toShort(), lengthSeed, name)
            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType)
            ReflectionCache.methodCache.put(778741041, method)
          }
          (method as Method).invoke(null, current.code, previous.code) as Char
        } catch (t: Throwable) {
          throw t.cause ?: t
        }
        // Only the branch for flags other than 1 advances decodeSeedState from decodeFlowState at
        // this point.
        val next = decodeFlowState + 31
        decodeSeedState = next % 128
      }
      // The char just decoded becomes the previous input for the next position.
      previous = decoded[index.value]
      // Advances index through the resolved helper.
      try {
        // The loop has no other write to index.value, so it ends only because this invoked method
        // moves the holder forward. The holder is passed as both arguments.
        var method: Any? = ReflectionCache.methodCache.get(1105768374)
        if (method == null) {
          val pointLength = PointF.length(0.0f, 0.0f)
          val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
          method = (ReflectionCache.resolveClass(
              (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 35,
              (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1).toChar(),
              (android.os.Process.myTid() shr 22) + 136) as Class<*>)
              .getMethod("", Any::class.java, Any::class.java)
          ReflectionCache.methodCache.put(1105768374, method)
        }
        (method as Method).invoke(null, index, index)
      } catch (t: Throwable) {
        throw t.cause ?: t
      }
    }
    // The decoded chars replace the slice, and rotation, reverse and shift then work on them.
    chars = decoded
  }
  var start = 0
  // Rotates left by rotation places. For example, with length 5, rotation 2 and abcde, split is 3:
  // ab goes to positions 3 and 4 and cde to 0..2, giving cdeab. rotation must not exceed length.
  if (rotation > 0) {
    val copy = CharArray(length)
    System.arraycopy(chars, 0, copy, 0, length)
    val split = length - rotation
    System.arraycopy(copy, 0, chars, split, rotation)
    System.arraycopy(copy, rotation, chars, 0, split)
  }
  // Reverses into a new array; for example, cdeab becomes baedc. start and index.value advance
  // together, one step per char.
  if (reverse) {
    val reversed = CharArray(length)
    while (true) {
      index.value = start
      if (index.value >= length) {
        break
      }
      reversed[index.value] = chars[length - index.value - 1]
      start = index.value + 1
    }
    chars = reversed
  }
  // Subtracts ints[2], the same value as shift, from each char code; for example, shift 1 turns b
  // into a.
  if (shift > 0) {
    val next = decodeFlowState + 73
    decodeSeedState = next % 128
    // The parity of decodeFlowState + 73 sets the first shifted position: 0 when odd, 1 when even,
    // so even parity leaves the first char unshifted. For example, decodeFlowState 0 gives 73,
    // which is odd, so shifting starts at 0.
    index.value = if (next % 2 == 0) 1 else 0
    while (index.value < length) {
      chars[index.value] = (chars[index.value].code - ints[2]).toChar()
      index.value++
      val step = decodeFlowState + 61
      decodeSeedState = step % 128
    }
  }
  // The final chars become the result, and the caller reads it from out[0].
  out[0] = String(chars)
}

// Builds a reflective method name into out[0] from the byte table.
private fun buildMethodName(seed: Short, lengthSeed: Short, offsetSeed: Byte, out: Array<Any?>) {
  // The name is 1 - 2 * lengthSeed bytes long, so lengthSeed 0 gives one byte and lengthSeed -1
  // gives three. lengthSeed must be 0 or negative, because a positive value gives a negative array
  // size.
  val doubled = lengthSeed * 2
  // position is incremented before each table read, so reading starts at the index just after 3 -
  // 2 * offsetSeed.
  var position = 3 - offsetSeed * 2
  val bytes = methodNameBytes
  // The first byte is 120 - seed. Each later byte subtracts the next table byte from the running
  // value, which is truncated to a byte only when stored.
  var value = 120 - seed
  val result = ByteArray(1 - doubled)
  val last = 0 - doubled
  var index = -1
  // With no table, the start value becomes last minus its former value.
  if (bytes == null) {
    value = -value + last
    index = -1
  }
  // Writes indices 0 through last inclusive and returns once the final byte is stored, so the
  // table is read exactly last times; for example, last 2 gives three bytes and two reads.
  while (true) {
    index++
    result[index] = value.toByte()
    position++
    if (index == last) {
      // Each byte becomes the char with the same low eight bits.
      out[0] = String(result, Charsets.ISO_8859_1)
      return
    }
    value = -bytes!![position] + value
  }
}
