package o

import android.database.Cursor
import android.graphics.ImageFormat
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import java.lang.reflect.Method
import java.util.concurrent.Callable

@Suppress("unused")
class PrireRoDaoImpl : PrireRoDao {
    private val __db: RoomDatabase
    private val __insertionAdapterOfAccount: hasWakeLockPermission<DBAccount>
    private val __insertionAdapterOfEventLock: hasWakeLockPermission<DBEventLock>
    private val __insertionAdapterOfBlockedUser: hasWakeLockPermission<DBBlockedUser>
    private val __insertionAdapterOfContentUuids: hasWakeLockPermission<DBContentUuids>
    private val __insertionAdapterOfEvent: PeerConnectionFactory<PrireRoEvent>
    private val __converters: Converters = Converters()
    override fun getEventLiveData(appEventPid: String?): LiveData<PrireRoEvent?> {
        val _sql: String =
            "SELECT * From events WHERE appEIDPID = ?"
        val _statement: getStartedAt = getStartedAt.native_onBookmarkMouseUpEvent(_sql, 1)
        val _argIndex: Int = 1
        if (appEventPid == null) {
            _statement.native_onBookmarkMouseUpEvent(_argIndex)
        } else {
            _statement.ProtoBufTypeBuilder(_argIndex, appEventPid)
        }
        return __db.invalidationTracker.createLiveData(arrayOf("events"), false,
            object : Callable<PrireRoEvent?> {
                override fun call(): PrireRoEvent? {
                    val _cursor: Cursor = j4ExternalSyntheticLambda0.aof_(__db, _statement, false)
                    try {
                        val _cursorIndexOfId: Int = native_reorderAnnotation.aoe_(_cursor, "")
                        val _cursorIndexOfPid: Int = native_reorderAnnotation.aoe_(_cursor, "pid")
                        val _cursorIndexOfAppEventPid: Int = native_reorderAnnotation.aoe_(_cursor,
                            "appEIDPID")
                        val _cursorIndexOfActCode: Int = native_reorderAnnotation.aoe_(_cursor,
                            "actCode")
                        val _cursorIndexOfAuthKey: Int = native_reorderAnnotation.aoe_(_cursor,
                            "authKey")
                        val _cursorIndexOfImgUrl: Int = native_reorderAnnotation.aoe_(_cursor,
                            "imgUrl")
                        val _cursorIndexOfIsActivating: Int =
                            native_reorderAnnotation.aoe_(_cursor, "isActivating")
                        val _cursorIndexOfIsInvitation: Int =
                            native_reorderAnnotation.aoe_(_cursor, "isInvitation")
                        val _cursorIndexOfIsTestEvent: Int = native_reorderAnnotation.aoe_(_cursor,
                            "isTestEvent")
                        val _cursorIndexOfLanguages: Int = native_reorderAnnotation.aoe_(_cursor,
                            "languages")
                        val _cursorIndexOfMixPanelPid: Int =
                            native_reorderAnnotation.aoe_(_cursor, "mixPanelPID")
                        val _cursorIndexOfActivationUuid: Int =
                            native_reorderAnnotation.aoe_(_cursor, "activationUUID")
                        val _cursorIndexOfPrivateKey: Int = native_reorderAnnotation.aoe_(_cursor,
                            "privateKey")
                        val _cursorIndexOfManifest: Int = native_reorderAnnotation.aoe_(_cursor,
                            "manifest")
                        val _cursorIndexOfNodeUrl: Int = native_reorderAnnotation.aoe_(_cursor,
                            "nodeUrl")
                        val _cursorIndexOfParentEvent: Int = native_reorderAnnotation.aoe_(_cursor,
                            "parentEvent")
                        val _cursorIndexOfCategoryId: Int = native_reorderAnnotation.aoe_(_cursor,
                            "categoryId")
                        val _cursorIndexOfEventDescription: Int =
                            native_reorderAnnotation.aoe_(_cursor, "eventDescription")
                        val _cursorIndexOfEventSettings: Int =
                            native_reorderAnnotation.aoe_(_cursor, "eventSettings")
                        val _cursorIndexOfEventConfig: Int =
                            native_reorderAnnotation.aoe_(_cursor, "eventConfig")
                        val _cursorIndexOfEventActions: Int =
                            native_reorderAnnotation.aoe_(_cursor, "eventActions")
                        val _quartSecDegrees: Double = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val _eventMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString(ExpandableListView.getPackedPositionType(0L) + 4,
                            charArrayOf(),
                            ((if (_quartSecDegrees > 0.0) 1 else if (_quartSecDegrees == 0.0) 0 else -1)
                                + 51).toByte(), _eventMapName)
                        val _cursorIndexOfEventMap: Int =
                            native_reorderAnnotation.aoe_(_cursor, (_eventMapName[0] as String).intern())
                        val _cursorIndexOfAnalyticsEndpoint: Int =
                            native_reorderAnnotation.aoe_(_cursor, "analyticsEndpoint")
                        val _endpointMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString(Gravity.getAbsoluteGravity(0, 0) + 5,
                            charArrayOf(), (View.MeasureSpec.makeMeasureSpec(0, 0) + 17).toByte(),
                            _endpointMapName)
                        val _cursorIndexOfEndpointMap: Int =
                            native_reorderAnnotation.aoe_(_cursor, (_endpointMapName[0] as String).intern())
                        val _cursorIndexOfAllNavs: Int = native_reorderAnnotation.aoe_(_cursor,
                            "allNavs")
                        val _cursorIndexOfMenuItems: Int = native_reorderAnnotation.aoe_(_cursor,
                            "menuItems")
                        val _cursorIndexOfBottomBarItems: Int =
                            native_reorderAnnotation.aoe_(_cursor, "bottomBarItems")
                        val _cursorIndexOfOfflineBannerUrl: Int =
                            native_reorderAnnotation.aoe_(_cursor, "offlineBannerUrl")
                        val _cursorIndexOfOfflineAgenda: Int =
                            native_reorderAnnotation.aoe_(_cursor, "offlineAgenda")
                        val _cursorIndexOfLastOfflineRefreshMillis: Int =
                            native_reorderAnnotation.aoe_(_cursor, "lastOfflineRefreshMillis")
                        val _cursorIndexOfDynamicExtensions: Int =
                            native_reorderAnnotation.aoe_(_cursor, "dynamicExtensions")
                        val _extensionMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString((Process.myTid() shr 22) + 6, charArrayOf(),
                            (Gravity.getAbsoluteGravity(0, 0) + 50).toByte(), _extensionMapName)
                        val _cursorIndexOfExtensionMap: Int =
                            native_reorderAnnotation.aoe_(_cursor, (_extensionMapName[0] as String).intern())
                        val _cursorIndexOfUser: Int = native_reorderAnnotation.aoe_(_cursor,
                            "user")
                        val _cursorIndexOfTimeZoneName: Int = native_reorderAnnotation.aoe_(_cursor,
                            "timeZoneName")
                        val _cursorIndexOfStage: Int = native_reorderAnnotation.aoe_(_cursor,
                            "stage")
                        val _cursorIndexOfActiveEvent: Int =
                            native_reorderAnnotation.aoe_(_cursor, "activeEvent")
                        val _cursorIndexOfIsActivationStoryboardChecked: Int =
                            native_reorderAnnotation.aoe_(_cursor,
                                "isActivationStoryboardChecked")
                        val _cursorIndexOfMigrationData: Int =
                            native_reorderAnnotation.aoe_(_cursor, "")
                        val _cursorIndexOfAnonymizedPid: Int =
                            native_reorderAnnotation.aoe_(_cursor, "anonymizedPid")
                        val _cursorIndexOfLastParticipantsSync: Int =
                            native_reorderAnnotation.aoe_(_cursor, "lastParticipantsSync")
                        val _cursorIndexOfWhiteLabelDomain: Int =
                            native_reorderAnnotation.aoe_(_cursor, "whiteLabelDomain")
                        val _lastMapName = arrayOfNulls<Any>(1)
                        ColumnNameDecoder.decodeString(8 - ExpandableListView.getPackedPositionGroup(0L),
                            charArrayOf(), (126 - TextUtils.getCapsMode("", 0, 0)).toByte(), _lastMapName)
                        val _cursorIndexOfLastMap: Int =
                            native_reorderAnnotation.aoe_(_cursor, (_lastMapName[0] as String).intern())
                        val _result: PrireRoEvent?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpPid: String?
                            if (_cursor.isNull(_cursorIndexOfPid)) {
                                _tmpPid = null
                            } else {
                                _tmpPid = _cursor.getString(_cursorIndexOfPid)
                            }
                            val _tmpAppEventPid: String?
                            if (_cursor.isNull(_cursorIndexOfAppEventPid)) {
                                _tmpAppEventPid = null
                            } else {
                                _tmpAppEventPid = _cursor.getString(_cursorIndexOfAppEventPid)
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
                            _tmpLanguages = Converters.jsonToStringList(_tmp_3)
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
                            val _tmpManifest: Map<String, Any?>?
                            val _tmp_4: String?
                            if (_cursor.isNull(_cursorIndexOfManifest)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfManifest)
                            }
                            _tmpManifest = Converters.jsonToMap(_tmp_4)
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
                            _tmpEventDescription = Converters.jsonToMap(_tmp_5)
                            val _tmpEventSettings: Map<String, Any?>?
                            val _tmp_6: String?
                            if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfEventSettings)
                            }
                            _tmpEventSettings = Converters.jsonToMap(_tmp_6)
                            val _tmpEventConfig: Map<String, Any?>?
                            val _tmp_7: String?
                            if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                                _tmp_7 = null
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfEventConfig)
                            }
                            _tmpEventConfig = Converters.jsonToMap(_tmp_7)
                            val _tmpEventActions: Map<String, Any?>?
                            val _tmp_8: String?
                            if (_cursor.isNull(_cursorIndexOfEventActions)) {
                                _tmp_8 = null
                            } else {
                                _tmp_8 = _cursor.getString(_cursorIndexOfEventActions)
                            }
                            _tmpEventActions = Converters.jsonToMap(_tmp_8)
                            val _tmpEventMap: Map<String, Any?>?
                            val _tmp_9: String?
                            if (_cursor.isNull(_cursorIndexOfEventMap)) {
                                _tmp_9 = null
                            } else {
                                _tmp_9 = _cursor.getString(_cursorIndexOfEventMap)
                            }
                            _tmpEventMap = Converters.jsonToMap(_tmp_9)
                            val _tmpAnalyticsEndpoint: String?
                            if (_cursor.isNull(_cursorIndexOfAnalyticsEndpoint)) {
                                _tmpAnalyticsEndpoint = null
                            } else {
                                _tmpAnalyticsEndpoint = _cursor.getString(_cursorIndexOfAnalyticsEndpoint)
                            }
                            val _tmpEndpointMap: Map<String, Any?>?
                            val _tmp_10: String?
                            if (_cursor.isNull(_cursorIndexOfEndpointMap)) {
                                _tmp_10 = null
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfEndpointMap)
                            }
                            _tmpEndpointMap = Converters.jsonToMap(_tmp_10)
                            val _tmpAllNavs: Map<String, Any?>?
                            val _tmp_11: String?
                            if (_cursor.isNull(_cursorIndexOfAllNavs)) {
                                _tmp_11 = null
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfAllNavs)
                            }
                            _tmpAllNavs = Converters.jsonToMap(_tmp_11)
                            val _tmpMenuItems: Map<String, Any?>?
                            val _tmp_12: String?
                            if (_cursor.isNull(_cursorIndexOfMenuItems)) {
                                _tmp_12 = null
                            } else {
                                _tmp_12 = _cursor.getString(_cursorIndexOfMenuItems)
                            }
                            _tmpMenuItems = Converters.jsonToMap(_tmp_12)
                            val _tmpBottomBarItems: Map<String, Any?>?
                            val _tmp_13: String?
                            if (_cursor.isNull(_cursorIndexOfBottomBarItems)) {
                                _tmp_13 = null
                            } else {
                                _tmp_13 = _cursor.getString(_cursorIndexOfBottomBarItems)
                            }
                            _tmpBottomBarItems = Converters.jsonToMap(_tmp_13)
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
                            _tmpOfflineAgenda = Converters.jsonToMap(_tmp_14)
                            val _tmpLastOfflineRefreshMillis: Long
                            _tmpLastOfflineRefreshMillis =
                                _cursor.getLong(_cursorIndexOfLastOfflineRefreshMillis)
                            val _tmpDynamicExtensions: Map<String, Any?>?
                            val _tmp_15: String?
                            if (_cursor.isNull(_cursorIndexOfDynamicExtensions)) {
                                _tmp_15 = null
                            } else {
                                _tmp_15 = _cursor.getString(_cursorIndexOfDynamicExtensions)
                            }
                            _tmpDynamicExtensions = Converters.jsonToMap(_tmp_15)
                            val _tmpExtensionMap: Map<String, Any?>?
                            val _tmp_16: String?
                            if (_cursor.isNull(_cursorIndexOfExtensionMap)) {
                                _tmp_16 = null
                            } else {
                                _tmp_16 = _cursor.getString(_cursorIndexOfExtensionMap)
                            }
                            _tmpExtensionMap = Converters.jsonToMap(_tmp_16)
                            val _tmpUser: Map<String, Any?>?
                            val _tmp_17: String?
                            if (_cursor.isNull(_cursorIndexOfUser)) {
                                _tmp_17 = null
                            } else {
                                _tmp_17 = _cursor.getString(_cursorIndexOfUser)
                            }
                            _tmpUser = Converters.jsonToMap(_tmp_17)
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
                            val _tmpIsActive: Boolean
                            val _tmp_18: Int
                            _tmp_18 = _cursor.getInt(_cursorIndexOfActiveEvent)
                            _tmpIsActive = _tmp_18 != 0
                            val _tmpIsActivationStoryboardChecked: Boolean
                            val _tmp_19: Int
                            _tmp_19 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
                            _tmpIsActivationStoryboardChecked = _tmp_19 != 0
                            val _tmpMigrationData: Map<String, Any?>?
                            val _tmp_20: String?
                            if (_cursor.isNull(_cursorIndexOfMigrationData)) {
                                _tmp_20 = null
                            } else {
                                _tmp_20 = _cursor.getString(_cursorIndexOfMigrationData)
                            }
                            _tmpMigrationData = Converters.jsonToMap(_tmp_20)
                            val _tmpAnonymizedPid: String?
                            if (_cursor.isNull(_cursorIndexOfAnonymizedPid)) {
                                _tmpAnonymizedPid = null
                            } else {
                                _tmpAnonymizedPid = _cursor.getString(_cursorIndexOfAnonymizedPid)
                            }
                            val _tmpLastParticipantsSync: Long
                            _tmpLastParticipantsSync =
                                _cursor.getLong(_cursorIndexOfLastParticipantsSync)
                            val _tmpWhiteLabelDomain: String?
                            if (_cursor.isNull(_cursorIndexOfWhiteLabelDomain)) {
                                _tmpWhiteLabelDomain = null
                            } else {
                                _tmpWhiteLabelDomain = _cursor.getString(_cursorIndexOfWhiteLabelDomain)
                            }
                            val _tmpLastMap: Map<String, Any?>?
                            val _tmp_21: String?
                            if (_cursor.isNull(_cursorIndexOfLastMap)) {
                                _tmp_21 = null
                            } else {
                                _tmp_21 = _cursor.getString(_cursorIndexOfLastMap)
                            }
                            _tmpLastMap = Converters.jsonToMap(_tmp_21)
                            _result = PrireRoEvent(_tmpId, _tmpPid, _tmpAppEventPid, _tmpActCode,
                                _tmpAuthKey, _tmpImgUrl, _tmpIsActivating, _tmpIsInvitation,
                                _tmpIsTestEvent, _tmpLanguages, _tmpMixPanelPid, _tmpActivationUuid,
                                _tmpPrivateKey, _tmpManifest, _tmpNodeUrl, _tmpParentEvent,
                                _tmpCategoryId, _tmpEventDescription, _tmpEventSettings,
                                _tmpEventConfig, _tmpEventActions, _tmpEventMap,
                                _tmpAnalyticsEndpoint, _tmpEndpointMap, _tmpAllNavs, _tmpMenuItems,
                                _tmpBottomBarItems, _tmpOfflineBannerUrl, _tmpOfflineAgenda,
                                _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions, _tmpExtensionMap,
                                _tmpUser, _tmpTimeZoneName, _tmpStage, _tmpIsActive,
                                _tmpIsActivationStoryboardChecked, _tmpMigrationData,
                                _tmpAnonymizedPid, _tmpLastParticipantsSync, _tmpWhiteLabelDomain,
                                _tmpLastMap)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.effectTypeIsVoIP()
                }
            })
    }


}

/**
 * Decodes the column names that are stored encoded. The character table and the helper
 * methods are resolved by reflection and cached in [ReflectionCache].
 */
private object ColumnNameDecoder {
    private val nameBytes = byteArrayOf()
    private const val TABLE_KEY: Char = '\u93ab'
    private val charTable = charArrayOf()

    /** Runs a reflective step and rethrows the underlying cause of a failure. */
    private inline fun <T> reflective(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

    fun decodeString(length: Int, data: CharArray, key: Byte, out: Array<Any?>) {
        val state = CipherState()
        var table = charTable
        val mappedTable = CharArray(table.size)
        for (i in table.indices) {
            mappedTable[i] = mapChar(table[i])
        }
        table = mappedTable
        val width = mapChar(TABLE_KEY).code
        val result = CharArray(length)
        val pairedLength: Int
        if (length % 2 != 0) {
            pairedLength = length - 1
            result[pairedLength] = (data[pairedLength].code - key).toChar()
        } else {
            pairedLength = length
        }
        if (pairedLength > 1) {
            state.index = 0
            while (state.index < pairedLength) {
                state.firstChar = data[state.index]
                state.secondChar = data[state.index + 1]
                if (state.firstChar == state.secondChar) {
                    result[state.index] = (state.firstChar.code - key).toChar()
                    result[state.index + 1] = (state.secondChar.code - key).toChar()
                } else {
                    val firstColumn = locatePair(state, width)
                    if (firstColumn == state.secondColumn) {
                        val firstIndex = resolveSameColumn(state, width)
                        val secondIndex = state.secondRow * width + state.secondColumn
                        result[state.index] = table[firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + width - 1) % width
                        state.secondColumn = (state.secondColumn + width - 1) % width
                        val firstIndex = state.firstRow * width + state.firstColumn
                        val secondIndex = state.secondRow * width + state.secondColumn
                        result[state.index] = table[firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    } else {
                        val firstIndex = state.firstRow * width + state.secondColumn
                        val secondIndex = state.secondRow * width + state.firstColumn
                        result[state.index] = table[firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    }
                }
                state.index += 2
            }
        }
        for (i in 0 until length) {
            result[i] = (result[i].code xor 0x359a).toChar()
        }
        out[0] = String(result)
    }

    private fun mapChar(value: Char): Char = reflective {
        var method = ReflectionCache.methodCache.get(-477692407)
        if (method == null) {
            val owner = ReflectionCache.loadClass(Gravity.getAbsoluteGravity(0, 0) + 4,
                (Process.myPid() shr 22).toChar(), 995 - Process.getGidForName("")) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 14, -1, name)
            method = owner.getMethod(name[0] as String, Int::class.java)
            ReflectionCache.methodCache.put(-477692407, method)
        }
        (method as Method).invoke(null, value.code) as Char
    }

    private fun locatePair(state: CipherState, width: Int): Int = reflective {
        var method = ReflectionCache.methodCache.get(1408778771)
        if (method == null) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val owner = ReflectionCache.loadClass(3 - TextUtils.lastIndexOf("", '0', 0),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                    + 1158) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, -1, name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java,
                Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                Any::class.java, Int::class.java, Any::class.java)
            ReflectionCache.methodCache.put(1408778771, method)
        }
        (method as Method).invoke(null, state, state, width, state, state, width, state, state,
            width, state, state, width, state) as Int
    }

    private fun resolveSameColumn(state: CipherState, width: Int): Int = reflective {
        var method = ReflectionCache.methodCache.get(1841048192)
        if (method == null) {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val owner = ReflectionCache.loadClass(23 - ImageFormat.getBitsPerPixel(0),
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    + 1033) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 13, -1, name)
            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java,
                Int::class.java, Int::class.java, Any::class.java, Any::class.java,
                Int::class.java, Int::class.java, Any::class.java, Int::class.java,
                Any::class.java)
            ReflectionCache.methodCache.put(1841048192, method)
        }
        (method as Method).invoke(null, state, state, width, width, state, state, width, width,
            state, width, state) as Int
    }

    private fun decodeName(count: Byte, seed: Short, offset: Byte, out: Array<Any?>) {
        var position = offset + 4
        val length = count * 2 + 1
        var value = 122 - seed * 4
        val bytes = ByteArray(length)
        var filled = 0
        while (true) {
            position++
            bytes[filled] = value.toByte()
            filled++
            if (filled == length) {
                // Each byte becomes one char with a zero high byte.
                out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            value += nameBytes[position]
        }
    }
}
