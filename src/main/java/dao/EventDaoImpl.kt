/*
 * Observes the events table for rows whose pid matches a given value and turns each row into a
 * PrireRoEvent, rebuilding the LiveData result whenever Room reports that the table changed.
 * getEventsByPid binds the pid into a pooled RoomSQLiteQuery once, then hands a Callable to the
 * invalidation tracker. Each run of that Callable opens a cursor, resolves every column index by
 * name, reads each row field by field and closes the cursor. Several column names are not
 * literals; the companion's decodeString produces them into one-element arrays, using methods it
 * looks up by reflection and keeps in ReflectionCache. The statement is released only when the
 * Callable is finalized, so it lives as long as the LiveData keeps the Callable.
 */
package dao

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import o.PeerConnectionFactory
import o.hasWakeLockPermission
import java.lang.reflect.Method
import java.util.concurrent.Callable

// Event query: builds the SQL statement, observes it on the database and maps
// each cursor row to a PrireRoEvent. Some column names are decoded at runtime.
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "RedundantCompanionReference")
class EventDaoImpl(
    private val __db: RoomDatabase,
    private val __insertionAdapterOfDBAccount: hasWakeLockPermission<DBAccount>,
    private val __insertionAdapterOfPrireRoEvent: PeerConnectionFactory<PrireRoEvent>,
) : PrireRoDao {

    private val converter = ConverterHelper()

    /**
     * Returns a LiveData that runs the query again each time the events table is invalidated. The
     * statement is bound here once and reused by every run, so the pid cannot change after this
     * call. A null pid is bound as SQL NULL, and because the SQL compares with = rather than IS, a
     * NULL comparison matches no row, so the list is empty.
     */
    override fun getEventsByPid(pid: String?): LiveData<List<PrireRoEvent>> {
        // The second argument is the argument count, 1, matching the single ? placeholder. The
        // statement comes from Room's shared pool and must go back to it, which happens in
        // finalize below.
        val _statement = RoomSQLiteQuery.acquire("SELECT * From events WHERE pid = ?", 1)
        // SQLite bind indices start at 1, not 0.
        var _argIndex = 1
        if (pid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, pid)
        }
        // The array names the only table whose changes trigger a new query, and false means the
        // Callable runs outside a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("events"), false, object : Callable<List<PrireRoEvent>> {

            // Builds a fresh list on every run and never changes a list returned earlier, so
            // observers can keep the previous value.
            override fun call(): List<PrireRoEvent> {
                // The third argument, false, tells DBUtil not to copy the result into an in-memory
                // cursor, so rows are read straight from the query.
                val _cursor = DBUtil.query(__db, _statement, false)
                // The finally block closes the cursor even when a column lookup or a converter
                // throws partway through.
                try {
                    val _cursorIndexOfFirstColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "")
                    // Every index is resolved once per run, before the row loop.
                    // getColumnIndexOrThrow throws when a name is absent, so a schema that lacks
                    // any one of these columns fails the whole run rather than giving partly
                    // filled events.
                    val _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid")
                    val _cursorIndexOfAppEIDPID = CursorUtil.getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfActCode = CursorUtil.getColumnIndexOrThrow(_cursor, "actCode")
                    val _cursorIndexOfAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "authKey")
                    val _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl")
                    val _cursorIndexOfIsActivating = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivating")
                    val _cursorIndexOfIsInvitation = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvitation")
                    val _cursorIndexOfIsTestEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "isTestEvent")
                    val _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages")
                    val _cursorIndexOfMixPanelPID = CursorUtil.getColumnIndexOrThrow(_cursor, "mixPanelPID")
                    val _cursorIndexOfActivationUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUUID")
                    val _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateKey")
                    val _cursorIndexOfManifest = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest")
                    val _cursorIndexOfNodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeUrl")
                    val _cursorIndexOfParentEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEvent")
                    val _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")
                    val _cursorIndexOfEventDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDescription")
                    val _cursorIndexOfEventSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSettings")
                    val _cursorIndexOfEventConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "eventConfig")
                    val _cursorIndexOfEventActions = CursorUtil.getColumnIndexOrThrow(_cursor, "eventActions")
                    // decodeString writes its result into slot 0 of this array. On every normal
                    // return it fills that slot, and the String cast below depends on that.
                    val _nameOut1 = arrayOfNulls<Any>(1)
                    // The decoded name depends on the seed passed in, so each of these calls must
                    // keep its own seed expression for the lookup to find the same column.
                    decodeString(KeyEvent.keyCodeFromString(""), charArrayOf(), _nameOut1)
                    // intern() returns the pooled instance of the decoded text, and the column is
                    // then looked up just like the literal names around it.
                    val _cursorIndexOfMapAfterActions = CursorUtil.getColumnIndexOrThrow(_cursor, (_nameOut1[0] as String).intern())
                    val _cursorIndexOfAnalyticsEndpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsEndpoint")
                    val _nameOut2 = arrayOfNulls<Any>(1)
                    decodeString(ExpandableListView.getPackedPositionGroup(0L), charArrayOf(), _nameOut2)
                    val _cursorIndexOfMapAfterAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, (_nameOut2[0] as String).intern())
                    val _cursorIndexOfAllNavs = CursorUtil.getColumnIndexOrThrow(_cursor, "allNavs")
                    val _cursorIndexOfMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "menuItems")
                    val _cursorIndexOfBottomBarItems = CursorUtil.getColumnIndexOrThrow(_cursor, "bottomBarItems")
                    val _cursorIndexOfOfflineBannerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBannerUrl")
                    val _cursorIndexOfOfflineAgenda = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineAgenda")
                    val _cursorIndexOfLastOfflineRefreshMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOfflineRefreshMillis")
                    val _cursorIndexOfDynamicExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicExtensions")
                    val _nameOut3 = arrayOfNulls<Any>(1)
                    // Here the seed is the calling thread's id shifted right by 22 bits. Threads
                    // whose ids differ only in the low 22 bits give the same seed.
                    decodeString(Process.myTid() shr 22, charArrayOf(), _nameOut3)
                    val _cursorIndexOfMapAfterExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, (_nameOut3[0] as String).intern())
                    val _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user")
                    val _cursorIndexOfTimeZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneName")
                    val _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage")
                    val _cursorIndexOfActiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "activeEvent")
                    val _cursorIndexOfIsActivationStoryboardChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationStoryboardChecked")
                    val _cursorIndexOfMapAfterStoryboard = CursorUtil.getColumnIndexOrThrow(_cursor, "")
                    val _cursorIndexOfAnonymizedPID = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymizedPid")
                    val _cursorIndexOfLastParticipantsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParticipantsSync")
                    val _cursorIndexOfWhiteLabelDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteLabelDomain")
                    val _nameOut4 = arrayOfNulls<Any>(1)
                    // The seed is the touch slop reported by ViewConfiguration, shifted right by 8
                    // bits.
                    decodeString((ViewConfiguration.getTouchSlop() shr 8), charArrayOf(), _nameOut4)
                    val _cursorIndexOfLastMap = CursorUtil.getColumnIndexOrThrow(_cursor, (_nameOut4[0] as String).intern())
                    // The capacity is set to the cursor's row count, so the list does not grow
                    // inside the loop. When no row matches, the result is an empty list, never
                    // null.
                    val _result = ArrayList<PrireRoEvent>(_cursor.count)
                    // The cursor starts before the first row. Each call moves one row forward, so
                    // every row is visited once, and the loop ends when moveToNext returns false.
                    while (_cursor.moveToNext()) {
                        val _item: PrireRoEvent
                        // Every nullable text column follows this pattern. isNull is checked first
                        // so that SQL NULL maps to Kotlin null.
                        val _tmpFirstColumn: String?
                        _tmpFirstColumn = if (_cursor.isNull(_cursorIndexOfFirstColumn)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfFirstColumn)
                        }
                        val _tmpPid: String?
                        _tmpPid = if (_cursor.isNull(_cursorIndexOfPid)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfPid)
                        }
                        val _tmpAppEIDPID: String?
                        _tmpAppEIDPID = if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpActCode: String?
                        _tmpActCode = if (_cursor.isNull(_cursorIndexOfActCode)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfActCode)
                        }
                        val _tmpAuthKey: String?
                        _tmpAuthKey = if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAuthKey)
                        }
                        val _tmpImgUrl: String?
                        _tmpImgUrl = if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfImgUrl)
                        }
                        // Boolean columns are stored as integers and are read without a null
                        // check. Any non-zero value reads as true, so 1 and -1 both give true, and
                        // only 0 gives false.
                        val _tmpIsActivating: Boolean
                        _tmpIsActivating = _cursor.getInt(_cursorIndexOfIsActivating) != 0
                        val _tmpIsInvitation: Boolean
                        _tmpIsInvitation = _cursor.getInt(_cursorIndexOfIsInvitation) != 0
                        val _tmpIsTestEvent: Boolean
                        _tmpIsTestEvent = _cursor.getInt(_cursorIndexOfIsTestEvent) != 0
                        val _tmpLanguagesText: String?
                        _tmpLanguagesText = if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfLanguages)
                        }
                        // Languages are stored as one text value and turned into a list by
                        // ConverterHelper.stringToList. A null text is passed on to the converter,
                        // which decides what to return for it.
                        val _tmpLanguages = ConverterHelper.stringToList(_tmpLanguagesText)
                        val _tmpMixPanelPID: String?
                        _tmpMixPanelPID = if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMixPanelPID)
                        }
                        val _tmpActivationUUID: String?
                        _tmpActivationUUID = if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfActivationUUID)
                        }
                        val _tmpPrivateKey: String?
                        _tmpPrivateKey = if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfPrivateKey)
                        }
                        val _tmpManifestText: String?
                        _tmpManifestText = if (_cursor.isNull(_cursorIndexOfManifest)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfManifest)
                        }
                        // Map columns are stored as text and rebuilt by
                        // ConverterHelper.stringToMap. Every map column below uses this same
                        // converter, so changing its format changes how all of them are read.
                        val _tmpManifest = ConverterHelper.stringToMap(_tmpManifestText)
                        val _tmpNodeUrl: String?
                        _tmpNodeUrl = if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfNodeUrl)
                        }
                        val _tmpParentEvent: String?
                        _tmpParentEvent = if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfParentEvent)
                        }
                        val _tmpCategoryId: String?
                        _tmpCategoryId = if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmpEventDescriptionText: String?
                        _tmpEventDescriptionText = if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventDescription)
                        }
                        val _tmpEventDescription = ConverterHelper.stringToMap(_tmpEventDescriptionText)
                        val _tmpEventSettingsText: String?
                        _tmpEventSettingsText = if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventSettings)
                        }
                        val _tmpEventSettings = ConverterHelper.stringToMap(_tmpEventSettingsText)
                        val _tmpEventConfigText: String?
                        _tmpEventConfigText = if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventConfig)
                        }
                        val _tmpEventConfig = ConverterHelper.stringToMap(_tmpEventConfigText)
                        val _tmpEventActionsText: String?
                        _tmpEventActionsText = if (_cursor.isNull(_cursorIndexOfEventActions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfEventActions)
                        }
                        val _tmpEventActions = ConverterHelper.stringToMap(_tmpEventActionsText)
                        val _tmpMapAfterActionsText: String?
                        _tmpMapAfterActionsText = if (_cursor.isNull(_cursorIndexOfMapAfterActions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterActions)
                        }
                        // This column's name was decoded at runtime, but its value is read and
                        // converted exactly like the literal-named map columns.
                        val _tmpMapAfterActions = ConverterHelper.stringToMap(_tmpMapAfterActionsText)
                        val _tmpAnalyticsEndpoint: String?
                        _tmpAnalyticsEndpoint = if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
                        }
                        val _tmpMapAfterAnalyticsText: String?
                        _tmpMapAfterAnalyticsText = if (_cursor.isNull(_cursorIndexOfMapAfterAnalytics)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterAnalytics)
                        }
                        val _tmpMapAfterAnalytics = ConverterHelper.stringToMap(_tmpMapAfterAnalyticsText)
                        val _tmpAllNavsText: String?
                        _tmpAllNavsText = if (_cursor.isNull(_cursorIndexOfAllNavs)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAllNavs)
                        }
                        val _tmpAllNavs = ConverterHelper.stringToMap(_tmpAllNavsText)
                        val _tmpMenuItemsText: String?
                        _tmpMenuItemsText = if (_cursor.isNull(_cursorIndexOfMenuItems)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMenuItems)
                        }
                        val _tmpMenuItems = ConverterHelper.stringToMap(_tmpMenuItemsText)
                        val _tmpBottomBarItemsText: String?
                        _tmpBottomBarItemsText = if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfBottomBarItems)
                        }
                        val _tmpBottomBarItems = ConverterHelper.stringToMap(_tmpBottomBarItemsText)
                        val _tmpOfflineBannerImageUrl: String?
                        _tmpOfflineBannerImageUrl = if (_cursor.isNull(_cursorIndexOfOfflineBannerUrl)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfOfflineBannerUrl)
                        }
                        val _tmpOfflineAgendaText: String?
                        _tmpOfflineAgendaText = if (_cursor.isNull(_cursorIndexOfOfflineAgenda)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfOfflineAgenda)
                        }
                        val _tmpOfflineAgenda = ConverterHelper.stringToMap(_tmpOfflineAgendaText)
                        // Long columns are read without a null check, so these fields are always
                        // non-null Long values.
                        val _tmpLastOfflineRefreshMillis: Long
                        _tmpLastOfflineRefreshMillis = _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
                        // The dynamicExtensions column feeds the value named _tmpPrivateExts. The
                        // local name differs from the column name; only its position in the
                        // constructor call below decides which event field it fills.
                        val _tmpPrivateExtsText: String?
                        _tmpPrivateExtsText = if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfDynamicExtensions)
                        }
                        val _tmpPrivateExts = ConverterHelper.stringToMap(_tmpPrivateExtsText)
                        val _tmpMapAfterExtensionsText: String?
                        _tmpMapAfterExtensionsText = if (_cursor.isNull(_cursorIndexOfMapAfterExtensions)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterExtensions)
                        }
                        val _tmpMapAfterExtensions = ConverterHelper.stringToMap(_tmpMapAfterExtensionsText)
                        val _tmpUserText: String?
                        _tmpUserText = if (_cursor.isNull(_cursorIndexOfUser)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfUser)
                        }
                        val _tmpUser = ConverterHelper.stringToMap(_tmpUserText)
                        val _tmpTimeZoneName: String?
                        _tmpTimeZoneName = if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfTimeZoneName)
                        }
                        val _tmpStage: String?
                        _tmpStage = if (_cursor.isNull(_cursorIndexOfStage)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfStage)
                        }
                        val _tmpActiveEvent: Boolean
                        _tmpActiveEvent = _cursor.getInt(_cursorIndexOfActiveEvent) != 0
                        val _tmpIsActivationStoryboardChecked: Boolean
                        _tmpIsActivationStoryboardChecked = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked) != 0
                        val _tmpMapAfterStoryboardText: String?
                        _tmpMapAfterStoryboardText = if (_cursor.isNull(_cursorIndexOfMapAfterStoryboard)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfMapAfterStoryboard)
                        }
                        val _tmpMapAfterStoryboard = ConverterHelper.stringToMap(_tmpMapAfterStoryboardText)
                        val _tmpAnonymizedPID: String?
                        _tmpAnonymizedPID = if (_cursor.isNull(_cursorIndexOfAnonymizedPID)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfAnonymizedPID)
                        }
                        val _tmpLastParticipantsSync: Long
                        _tmpLastParticipantsSync = _cursor.getLong(_cursorIndexOfLastParticipantsSync)
                        val _tmpWhiteLabelDomain: String?
                        _tmpWhiteLabelDomain = if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfWhiteLabelDomain)
                        }
                        val _tmpLastMapText: String?
                        _tmpLastMapText = if (_cursor.isNull(_cursorIndexOfLastMap)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfLastMap)
                        }
                        val _tmpLastMap = ConverterHelper.stringToMap(_tmpLastMapText)
                        // The arguments are positional and must follow PrireRoEvent's constructor
                        // order exactly. Adding, removing or moving a column means changing the
                        // index lookups above, the reads in this loop and this call together.
                        _item = PrireRoEvent(_tmpFirstColumn, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl, _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages, _tmpMixPanelPID, _tmpActivationUUID, _tmpPrivateKey, _tmpManifest, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId, _tmpEventDescription, _tmpEventSettings, _tmpEventConfig, _tmpEventActions, _tmpMapAfterActions, _tmpAnalyticsEndpoint, _tmpMapAfterAnalytics, _tmpAllNavs, _tmpMenuItems, _tmpBottomBarItems, _tmpOfflineBannerImageUrl, _tmpOfflineAgenda, _tmpLastOfflineRefreshMillis, _tmpPrivateExts, _tmpMapAfterExtensions, _tmpUser, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent, _tmpIsActivationStoryboardChecked, _tmpMapAfterStoryboard, _tmpAnonymizedPID, _tmpLastParticipantsSync, _tmpWhiteLabelDomain, _tmpLastMap)
                        _result.add(_item)
                    }
                    // The finally block closes the cursor after the list has been built and
                    // returned.
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the pooled statement once the Callable is garbage collected. The same
            // Callable serves every later query run, so releasing the statement any earlier would
            // leave those runs with a released statement.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    companion object {
        /**
         * This value is passed to every decoder call and, combined with another constant, seeds
         * the preparation of the working array.
         */
        private const val DECODE_KEY = 918188338050460452L
        /**
         * decodeMethodName reads this array starting at its computed position.
         */
        private val METHOD_NAME_BYTES = byteArrayOf()

        // region String Decrypter Helpers

        // Decodes an encoded column name into result[0]; each character step runs through
        // reflectively resolved decoder methods that are cached by id.
        private fun decodeString(seed: Int, encoded: CharArray, result: Array<Any?>) {
            // One DecodeState per call holds the loop position and offset. The reflective step
            // method also receives this state and may change it.
            val state = DecodeState()
            // prepare builds the working char array from the key, the encoded chars and the seed.
            // Its first four chars act as a repeating mask, and only the chars from index 4 onward
            // are decoded and returned.
            val chars = DecodeState.prepare(DECODE_KEY xor 0xa1c7e8d5ae2b4d9euL.toLong(), encoded, seed)
            // Position starts at 4 because indices 0 to 3 hold the mask, not output.
            state.position = 4
            while (state.position < chars.size) {
                // The offset is the position counted within the output part: position 4 gives
                // offset 0, and position 5 gives offset 1.
                state.offset = state.position - 4
                val target = state.position
                // Each char is XORed with the mask char at position % 4. For example, position 6
                // pairs with chars[2] and position 9 with chars[1].
                val mixed = (chars[state.position].code xor chars[state.position % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = DECODE_KEY
                val decoded = try {
                    val args = arrayOf<Any?>(mixed, offset, key)
                    // The decoder method is looked up once and stored under a fixed id in
                    // ReflectionCache.methodCache. Later characters, and later decodeString calls,
                    // take it from the cache instead of resolving it again.
                    var method: Any? = ReflectionCache.methodCache.get(193054733)
                    if (method == null) {
                        // The third argument to resolveClass is 1224 minus the sign of the process
                        // CPU time: 1223 when that time is positive, 1224 when it is zero and 1225
                        // when it is negative.
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val decoderClass = ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 5,
                            (50105 - TextUtils.indexOf("", "")).toChar(),
                            1224 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 1, nameOut)
                        // getMethod matches a public method by exact name and parameter types,
                        // here three primitive longs. Because invoke passes null as the receiver,
                        // the method must be static, and its result is cast to Char.
                        method = decoderClass.getMethod(nameOut[0] as String, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        ReflectionCache.methodCache.put(193054733, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps whatever the invoked method throws in an
                    // InvocationTargetException. Rethrowing the cause surfaces the method's own
                    // exception, and e itself is rethrown when it has no cause.
                    throw e.cause ?: e
                }
                // The decoded char overwrites the input in place. Positions 0 to 3 are never
                // overwritten, because position starts at 4, so a later mask read at position % 4
                // always gets an original mask char.
                chars[target] = decoded
                try {
                    // The step method receives the same DecodeState twice. It is the only call in
                    // this loop that can change state.position, so the while loop relies on it to
                    // advance the position and end.
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ReflectionCache.methodCache.get(549697312)
                    if (method == null) {
                        val stepClass = ReflectionCache.resolveClass(
                            41 - TextUtils.getOffsetAfter("", 0),
                            (58420 - Color.red(0)).toChar(),
                            KeyEvent.normalizeMetaState(0) + 1163,
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 0, 0, nameOut)
                        // This method takes two Object parameters and is stored under its own
                        // cache id, separate from the decoder's, so each is resolved only once.
                        method = stepClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(549697312, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four mask chars are left out. A prepared array of exactly length 4 therefore
            // yields an empty string.
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds a reflective method name from METHOD_NAME_BYTES into result[0].
        private fun decodeMethodName(start: Short, step: Int, base: Short, result: Array<Any?>) {
            // pos is where reading from source begins: 4 when step is 0, and 2 more for each step.
            var pos = step * 2 + 4
            // The first output byte is 111 minus twice base: 109 when base is 1 and 111 when base
            // is 0, the two values the callers above pass.
            var value = 111 - base * 2
            val source: ByteArray? = METHOD_NAME_BYTES
            // length sets the output size: out holds 1 - 3*start bytes, and last = -3*start is the
            // index at which the loop stops writing.
            val length = start * 3
            val out = ByteArray(1 - length)
            val last = 0 - length
            var index: Int
            // When source is null, the first value is shifted by last and pos moves forward by
            // one. Both branches start index at 0.
            if (source == null) {
                index = 0
                value = last + value
                pos++
            } else {
                index = 0
            }
            // With start 0, as in both calls above, length is 0, out has one byte and last is 0.
            // The loop writes value once, sees that index equals last, and returns before any byte
            // of source is read.
            while (true) {
                out[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte to the char with the same code from 0 to 255, so
                    // every output byte becomes exactly one char.
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += source!![pos]
                pos++
            }
        }

        // endregion
    }
}
